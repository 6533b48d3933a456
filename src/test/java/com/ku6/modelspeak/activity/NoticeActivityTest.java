/*
 * Checks NoticeActivity against two seeded notices: row binding, a pull-up that reaches the last
 * page without moving the page counter, and a dropped network during pull-down and pull-up. It
 * also covers paging again once a new server is started, and closing with Back. The page counter
 * and page size live in the static NetConfig.Notice.param map, so each test writes them first. The
 * second test shows that a newly created activity asks for page 1 even after an earlier one paged
 * on. Pulls are drags on the list: y 50 to 350 pulls down, 350 to 50 pulls up.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.NoticeListAdapter;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.stub.StandInServer;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest extends StandInTest {

	@Test
	public void listsNoticesToTheEndStopsAFailedRefreshAndBackCloses() throws Exception {
		NetConfig.Notice.param.put("pageNo", "1");
		// A page size of 20 holds both notices on page 1, so the first pull-up already finds the
		// end.
		NetConfig.Notice.param.put("pageSize", "20");
		NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
		XListView list = (XListView) activity.findViewById(R.id.noticeListview);
		final NoticeListAdapter adapter = (NoticeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("notices", () -> adapter.getCount() == 2);
		View newest = adapter.getView(0, null, list);
		assertEquals("系统消息", ((TextView) newest.findViewById(R.id.iv_notice_author)).getText().toString());
		assertEquals("1小时前", ((TextView) newest.findViewById(R.id.iv_notice_time)).getText().toString());
		assertEquals("本周人气模特评选开始了", ((TextView) newest.findViewById(R.id.iv_notice_contact)).getText().toString());
		assertEquals("欢迎加入,上传你的第一个视频吧", adapter.data.get(1).getText());

		drag(list, 100, 350, 100, 50);
		waitFor("the end", () -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, adapter.getCount());
		assertEquals("1", NetConfig.Notice.param.get("pageNo"));
		// the network drops: a pull-down ends and keeps the list; a pull-up's page is taken back
		dropNetwork();
		drag(list, 100, 50, 100, 350);
		waitFor("the failed refresh to end", () -> !list.isPullRefreshing());
		assertEquals(2, adapter.getCount());
		drag(list, 100, 350, 100, 50);
		waitFor("the failed page taken back", () -> "1".equals(NetConfig.Notice.param.get("pageNo")));
		// A fresh StandInServer is assigned to server after dropNetwork. The end toast and the
		// unmoved counter below then show that paging works again after the failure.
		server = StandInServer.start();
		ShadowToast.reset();
		drag(list, 100, 350, 100, 50);
		waitFor("the end", () -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", NetConfig.Notice.param.get("pageNo"));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openedAgainItStartsAtTheFirstPage() throws Exception {
		// A page size of 1 splits the two notices over two pages, so paging shows as the count
		// going from 1 to 2.
		NetConfig.Notice.param.put("pageSize", "1");
		XListView list = (XListView) Robolectric.setupActivity(NoticeActivity.class).findViewById(R.id.noticeListview);
		final NoticeListAdapter first = (NoticeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("page 1", () -> first.getCount() == 1);
		drag(list, 100, 350, 100, 50);
		waitFor("page 2", () -> first.getCount() == 2);

		// A second activity must load page 1 again although the first one moved the counter to
		// page 2; its list holds only the newest notice.
		list = (XListView) Robolectric.setupActivity(NoticeActivity.class).findViewById(R.id.noticeListview);
		final NoticeListAdapter again = (NoticeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("page 1 again", () -> again.getCount() == 1);
		assertEquals("本周人气模特评选开始了", again.data.get(0).getText());
		// The map is static, so the page size is set back to 20 here; this line runs only if the
		// assertions above pass.
		NetConfig.Notice.param.put("pageSize", "20");
	}
}
