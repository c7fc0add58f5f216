/*
 * Uses the same grid and paging as UserDemandFragment, but loads the user's samples and converts
 * them to FeedsSection in showSamples.
 */
package love.yipai.yp.ui.me.fragment;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;

/**
 * 用户详情-作品（同约拍页，换成作品的接口）
 */
public class UserSampleFragment extends UserDemandFragment {

	public static UserSampleFragment newInstance(String userId) {
		return withUserId(new UserSampleFragment(), userId);
	}

	@Override
	protected void load(int page) {
		// Called by the parent's first load and by onLoadMore with the page to fetch.
		presenter.loadUserSample(userId, page);
	}

	@Override
	public void showSamples(Page1<Sample> samples) {
		List<FeedsSection> sections = new ArrayList<>();
		if (samples.getDatas() != null) {
			for (Sample sample : samples.getDatas()) {
				sections.add(FeedsSection.convert(sample));
			}
		}
		showPage(samples, sections);
	}
}
