/*
 * Tests editing a post from the 我的发布 list and publishing a new one from it. Both tests share one
 * server, started once per class by StandIn.start(), and each test logs in its own new user.
 * editMyPosts first creates two posts through PublishInfoManagerFactory. It then opens each post's
 * form through modify, checks that the form is filled from the stored post, changes one field,
 * resubmits, and reads the server's stored record. publishAgain follows 继续发布 to a device chooser
 * and a blank form. AppReset.reset() after every test keeps app state from carrying over.
 */
package com.belmevio.app.ui.personcenter;

import static com.belmevio.app.ui.publishinfo.Form.area;
import static com.belmevio.app.ui.publishinfo.Form.choose;
import static com.belmevio.app.ui.publishinfo.Form.shows;
import static com.belmevio.app.ui.publishinfo.Form.submit;
import static com.belmevio.app.ui.publishinfo.Form.tap;
import static com.belmevio.app.ui.publishinfo.Form.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.StandIn.Reply;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddInfojxRsp;
import com.belmevio.app.ui.publishinfo.Form;
import com.belmevio.app.ui.publishinfo.PublishJxActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindDeviceActivity;
import com.belmevio.app.ui.publishinfo.PublishSgdActivity;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/** My posts (我的发布): edit a post in its form, publish again. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishEditTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void editMyPosts() throws Exception {
		StandIn.newUser();
		// The team post is sent through the manager rather than the form, so the form's job in
		// this test is only to read these fields back.
		AddSgdReq team = new AddSgdReq();
		team.setTitle("钢结构安装队");
		team.setCatid(211);
		team.setSudwgm(20);
		team.setServarea("河北省,");
		team.setAreaid(201);
		team.setDanjia("60");
		team.setDjdanwei("元/平方米");
		Reply<AddInfosgdRsp> added = new Reply<AddInfosgdRsp>();
		PublishInfoManagerFactory.getInstance().addsgd(team, added);
		// await() blocks until the request answers; its message is the failure text, and ok must
		// be true before the list is opened.
		assertTrue(added.await().message, added.ok);
		AddInfoFindJxReq crane = new AddInfoFindJxReq();
		crane.setTypeid(0);
		crane.setTitle("吊装工程找汽车吊");
		crane.setCatid(633);
		crane.setGcname("体育馆钢屋架");
		crane.setStarttime("一周内");
		crane.setServarea(103);
		crane.setYezhudanwei("体育局");
		crane.setLukuang("(1)公里泥土便道(5)公里水泥公路(0)公里高速公路");
		crane.setYunju(8f);
		crane.setJiezhang("月结");
		crane.setXqjx("1");
		crane.setJxcbfangshi("按台班,");
		crane.setGongqi("一个月");
		crane.setZongliang("40");
		crane.setZldanwei("吨");
		crane.setDanjia(900f);
		crane.setDjdanwei("元/台班");
		crane.setShouxu("需要");
		crane.setDlbaozhang("有");
		crane.setIs_dbgc("1");
		crane.setIsfufei("2");
		// Three days ahead: 3 × 86,400,000 ms = 259,200,000 ms added to now, then formatted as a
		// date in the default time zone. The same value is checked later in the dialog and in the
		// stored time.
		String opens = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 3 * 86400000L);
		crane.setFtime(opens + " 15:00:00");
		Reply<SaveAddInfojxRsp> added2 = new Reply<SaveAddInfojxRsp>();
		PublishInfoManagerFactory.getInstance().addinfojx(crane, added2);
		assertTrue(added2.await().message, added2.ok);

		// The crane post was added last, so seeing its title shows that both posts are listed
		// before the first edit.
		MyPublishActivity mine = open();
		shows(mine, "吊装工程找汽车吊");
		Activity form = modify(mine, "钢结构安装队", PublishSgdActivity.class);
		List<String> texts = Screen.show(form);
		// The form must turn the stored category and area back into these labels; a missing label
		// means that field was not loaded.
		assertTrue(texts.contains("土建队伍") && texts.contains("主体结构队") && texts.contains("河北省,") && texts.contains("石家庄市"));
		assertEquals("60", Form.text(form, R.id.publish_sgd_mindj));
		// Only the title changes; submit waits for 修改成功! and for the list to return, where the new
		// title must then show.
		type(form, R.id.publish_sgd_xxbt, "钢结构安装一队");
		mine = submit(form, R.id.publish_sgd_submit, "修改成功!", MyPublishActivity.class);
		shows(mine, "钢结构安装一队");

		form = modify(mine, "吊装工程找汽车吊", PublishProjectFindDeviceActivity.class);
		texts = Screen.show(form);
		assertTrue(texts.contains("吊装工程") && texts.contains("汽车吊") && texts.contains("体育馆钢屋架") && texts.contains("海淀区"));
		// Both toggles come from the stored dlbaozhang "有" and is_dbgc "1", so both must start
		// selected.
		assertTrue(form.findViewById(R.id.project_find_team_dlza_yes).isSelected());
		assertTrue(form.findViewById(R.id.project_find_team_danbao).isSelected());
		// Tapping the selected guarantee toggle opens its dialog, which must show the date part of
		// the stored ftime; confirming keeps the setting.
		tap(form, R.id.project_find_team_danbao);
		Dialog danbao = ShadowDialog.getLatestDialog();
		assertEquals(opens, ((TextView) danbao.findViewById(R.id.danbao_warn_time_date)).getText().toString());
		danbao.findViewById(R.id.danbao_warn_submit).performClick();
		// The road string is split back into fields: in "(1)…(5)…(0)…", the cement-road field must
		// read the second number, 5.
		assertEquals("5", Form.text(form, R.id.publish_project_lk_shuini));
		type(form, R.id.publish_project_name_input, "体育馆钢屋架吊装");
		// After resubmitting, the list row shows 免费投标, which matches the isfufei "2" set when the
		// post was made.
		shows(submit(form, R.id.publish_project_submit, "修改成功!", MyPublishActivity.class), "免费投标");
		// The last stored post is read back: the edited name must have reached the server, and the
		// untouched isfufei and ftime must be unchanged.
		Post p = server.posts.all().get(server.posts.all().size() - 1);
		assertEquals("体育馆钢屋架吊装", p.f.getString("gcname"));
		assertEquals("2", p.isfufei);
		// ftime is held in seconds, so it is multiplied by 1000 and formatted in the same default
		// zone that built opens.
		assertEquals(opens + " 15:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(p.ftime * 1000));
	}

	@Test
	public void publishAgain() throws Exception {
		StandIn.newUser();
		MyPublishActivity mine = open();
		Form.click(mine.getWindow().getDecorView(), "继续发布");
		PublishProjectActivity chooser = Screen.next(mine, PublishProjectActivity.class);
		// In the chooser's project_devices list, the 汽车吊 entry leads to the crane publish form.
		Activity form = Form.pick(chooser, R.id.project_devices, null, "汽车吊", PublishJxActivity.class);
		choose(form, R.id.publish_jx_servarea, "北京市");
		// The service area and then the province and district are filled before submit, which
		// waits for 发布成功! and then for the list showing the new post.
		area(form, R.id.publish_jx_areaid, "北京市", "东城区");
		shows(submit(form, R.id.publish_jx_submit, "发布成功!", MyPublishActivity.class), "汽车吊");
	}

	/** From the start: the 发布 tab's 我的发布. */
	private static MyPublishActivity open() throws Exception {
		Activity main = Form.publishTab();
		Form.click(main.getWindow().getDecorView(), "我的发布");
		return Screen.next(main, MyPublishActivity.class);
	}

	/** Opens a post's buttons and taps 修改; answers the form it opens. */
	private static <T extends Activity> T modify(MyPublishActivity mine, String title, Class<T> form) throws Exception {
		shows(mine, title);
		View row = Form.row(mine, title);
		// Clicking the row's image opens its button bar; 修改 is clicked only after that.
		row.findViewById(R.id.my_publishitem_image).performClick();
		row.findViewById(R.id.my_publish_modify_btn).performClick();
		return Screen.next(mine, form);
	}
}
