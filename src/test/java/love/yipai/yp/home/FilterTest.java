/*
 * Tests the home filter screen. Each test seeds demands or works through HomeTest's helpers, opens
 * FiltersActivity from homeFilterBtn and picks choices in the demand or sample fragment. It then
 * confirms and counts the rows of the search list that opens. Counts are polled with idleUntil
 * because the results load asynchronously. The seeded data is chosen so that exactly the expected
 * items match.
 */
package love.yipai.yp.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.main.DemandSearchActivity;
import love.yipai.yp.ui.main.FiltersActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.PayListActivity;
import love.yipai.yp.ui.main.SampleSearchActivity;
import love.yipai.yp.ui.main.fragment.DemandSearchFragment;
import love.yipai.yp.ui.main.fragment.FilterDemandFragment;
import love.yipai.yp.ui.main.fragment.FilterSampleFragment;
import love.yipai.yp.ui.main.fragment.SampleSearchFragment;
import love.yipai.yp.ui.me.SamplePreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B3 filter and browse demands, B4 filter and browse works: the home filter button's two tabs.
 */
public class FilterTest extends HomeTest {

    /** B3: the demands wanting a model, shot for free (互免). */
    @Test
    public void demandFilterSendsNeedAndPayType() {
        JsonObject other = register("13800000001", "阿光", "1");
        // Each demand differs from the wanted one in a single attribute, so only the m/hm demand
        // matches both choices below.
        demand(other, "m", "hm", "110100");
        demand(other, "m", "zf", "110100");
        demand(other, "s", "hm", "110100");
        MainActivity main = startApp();
        click(main, R.id.homeFilterBtn);
        FiltersActivity filters = next(FiltersActivity.class);
        View form = fragment(filters, FilterDemandFragment.class).getView();
        clickIn(form, "约模特");
        click(form.findViewById(R.id.filter_pay));
        PayListActivity payList = next(PayListActivity.class);
        // Position 2 of the pay list is picked; the label check after going back shows it is 互免.
        shadowOf((ListView) payList.findViewById(R.id.list_view)).performItemClick(2);
        back(FiltersActivity.class);
        assertEquals("互免", ((TextView) form.findViewById(R.id.filter_pay_type)).getText().toString());
        click(form.findViewById(R.id.confirm));

        RecyclerView list = fragment(next(DemandSearchActivity.class), DemandSearchFragment.class).getRecyclerView();
        idleUntil("the free demand for a model", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("约模特"));
    }

    /** B3's "all" choices: the pay row hides and no filter is sent, so every demand is listed. */
    @Test
    public void demandFilterOfAllListsEverything() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100");
        demand(other, "s", "zf", "310100");
        MainActivity main = startApp();
        click(main, R.id.homeFilterBtn);
        FiltersActivity filters = next(FiltersActivity.class);
        View form = fragment(filters, FilterDemandFragment.class).getView();
        // With 全部 for both sex and need, the pay row is hidden, so no pay type is chosen and both
        // demands are listed despite their different areas.
        clickIn(form.findViewById(R.id.filter_sex_detail), "全部");
        clickIn(form.findViewById(R.id.filter_need_detail), "全部");
        assertEquals(View.GONE, form.findViewById(R.id.pay_mode).getVisibility());
        click(form.findViewById(R.id.confirm));

        RecyclerView list = fragment(next(DemandSearchActivity.class), DemandSearchFragment.class).getRecyclerView();
        idleUntil("both demands", () -> list.getAdapter().getItemCount() == 2);
    }

    /** B4: works by women photographers. */
    @Test
    public void sampleFilterSendsSexAndRole() {
        JsonObject man = register("13800000001", "阿光", "1");
        JsonObject woman = register("13800000002", "小北", "2");
        // Of three works, only one is role s by the user registered with "2"; its id is kept to
        // compare with the preview opened at the end.
        work(man, "s", "110100");
        work(woman, "m", "110100");
        String wanted = work(woman, "s", "110100");
        MainActivity main = startApp();
        click(main, R.id.homeFilterBtn);
        FiltersActivity filters = next(FiltersActivity.class);
        // The works filter is the second tab, picked by its label.
        clickText(filters, filters.getString(R.string.filter_sample));
        View form = fragment(filters, FilterSampleFragment.class).getView();
        clickIn(form, "女");
        clickIn(form, "摄影师");
        click(form.findViewById(R.id.confirm));

        RecyclerView list = fragment(next(SampleSearchActivity.class), SampleSearchFragment.class).getRecyclerView();
        idleUntil("the woman photographer's works", () -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        assertTrue(startedNext(SamplePreviewActivity.class));
        // The preview's intent must carry the work's id as SAMPLE_SEQ.
        assertEquals(wanted, shadowOf(filters.getApplication()).getNextStartedActivity().getStringExtra("SAMPLE_SEQ"));
    }
}
