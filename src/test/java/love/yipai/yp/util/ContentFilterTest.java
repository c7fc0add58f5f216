/*
 * Tests ContentFilter's static input checks. RobolectricTestRunner provides the application
 * context that the banned-word check uses to read its list. That list is read from PreferenceStore
 * under Constants.BANNED_WORDS_LIST, so before a list is stored nothing is blocked. The mobile,
 * e-mail and ID-card checks are pure string rules that take no context.
 */
package love.yipai.yp.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import love.yipai.yp.config.Constants;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input checks of the nickname, introduction, demand, tag and verification forms (banned words), the Alipay
 * account (mobile number or e-mail) and the Zhima credit form (ID card number).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFilterTest {

    @Test
    public void bannedWordsBlockOnceTheServersListIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // No list has been stored yet, so even a text containing the banned word passes.
        assertFalse("no list fetched yet", ContentFilter.isIllegal("喜欢赌博", context));
        // A mutable ArrayList is stored so that the empty entry and the real word sit side by
        // side. The next two checks then show that the real word blocks and the empty entry blocks
        // nothing.
        PreferenceStore.getInstance(context).put(Constants.BANNED_WORDS_LIST, new ArrayList<>(Arrays.asList("", "赌博")));
        assertTrue(ContentFilter.isIllegal("喜欢赌博", context));
        assertFalse("an empty word blocks nothing", ContentFilter.isIllegal("喜欢拍照", context));
    }

    @Test
    public void alipayAccountIsAMobileNumberOrAnEmail() {
        // A mobile number has 11 digits beginning with 1. A second digit of 3 or 9 is accepted and
        // 2 is refused; 10 or 12 digits are refused.
        assertTrue(ContentFilter.isMobileNumber("13912345678"));
        assertTrue(ContentFilter.isMobileNumber("19912345678"));
        assertFalse(ContentFilter.isMobileNumber("12912345678"));
        assertFalse(ContentFilter.isMobileNumber("1391234567"));
        assertFalse(ContentFilter.isMobileNumber("139123456789"));
        // An e-mail needs text on both sides of the @ and no spaces, so a bare mobile number is
        // not an e-mail.
        assertFalse(ContentFilter.isEmail("13912345678"));
        assertFalse(ContentFilter.isEmail("zhangsan@"));
        assertFalse(ContentFilter.isEmail("@example.com"));
        assertFalse(ContentFilter.isEmail("zhang san@example.com"));
    }

    @Test
    public void idCardNumberHas15Or18CharactersTheLastMaybeX() {
        // Both the 15- and 18-character forms pass. An 18-character number may end in a lowercase
        // x; another letter at the end, a 19th character, or an X anywhere but last is refused.
        assertTrue(ContentFilter.isIdCardNumber("110105491231002"));
        assertTrue(ContentFilter.isIdCardNumber("110105194912310021"));
        assertTrue(ContentFilter.isIdCardNumber("11010519491231002x"));
        assertFalse(ContentFilter.isIdCardNumber("11010519491231002Y"));
        assertFalse(ContentFilter.isIdCardNumber("1101051949123100211"));
        assertFalse(ContentFilter.isIdCardNumber("11010519491231X021"));
    }
}
