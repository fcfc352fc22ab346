/*
 * Shows the detail of one record whose id arrives in the intent. onCreateFindView wires the views
 * and sends a request to the recorddetail endpoint. Its callbacks post message 1 with the response
 * or message 2 with the error text to a Handler, and views are touched only in handleMessage. On
 * success the entity is kept in detail and rendData fills the header, a pager of up to three
 * receipt images, and an HTML body. The body's layout depends on the record's leibie code.
 */
package com.belmevio.app.ui.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.RecorddetailReq;
import com.belmevio.app.logic.record.response.ReconcileEntity;
import com.belmevio.app.logic.record.response.RecorddetailRsp;
import com.belmevio.app.logic.utils.ToastUtils;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecordDetail extends BaseActivity {
    private TextView tv_top;
    private TextView tv_detail;
    private ViewPager viewPager;

    /**
     * This list is parallel to imageViews: pager position i shows URL i in view i, so handleImage
     * always fills and clears both together.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Instead of creating views, the adapter hands out the prebuilt ImageView for each position
     * and reads both lists directly.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its ImageView, which is exactly what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // ImageLoader fills the view asynchronously, so the URL is requested again each time a
            // page comes back into range.
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; it stays in imageViews and is added again when its page
            // is instantiated later.
            container.removeView((View) object);
        }
    };

    @Override
    protected String getTopViewTitle() {
        return "记功详情";
    }

    @Override
    protected void setTopViewRightBtn(TextView b) {

    }

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_detail);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // The adapter is attached while both lists are still empty, so pages appear only after
        // handleImage fills them and notifies.
        viewPager.setAdapter(pagerAdapter);
        // The request is sent here, and rendData runs later, when the handler receives the
        // response.
        loaddata();
        return true;
    }

    private void loaddata() {
        showLoading();
        RecorddetailReq req = new RecorddetailReq();
        // If the "id" extra is missing, 0 is sent.
        req.setId(getIntent().getIntExtra("id", 0));
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=recorddetail", RecorddetailRsp.class, new ISimpleJsonCallable<RecorddetailRsp>() {
            @Override
            public void onSucceed(RecorddetailRsp result) {
                // Both callbacks post to the handler rather than touching views: what 1 carries
                // the response object, what 2 the error message.
                Message.obtain(handler , 1 , result).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Message.obtain(handler , 2 , errorMsg).sendToTarget();
            }
        });
    }


    /**
     * This stays null until a successful response arrives. rendData, handleImage and
     * getTitleString all read it, so they run only from the success branch.
     */
    private ReconcileEntity detail;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is dismissed for every message, so both success and failure
            // end it.
            dismissLoading();
            switch (msg.what) {
                case 1:
                    RecorddetailRsp result = (RecorddetailRsp) msg.obj;
                    detail = result.getRecordDetail();
                    rendData();
                    break;
                case 2:
                    // The fixed failure text is shown together with the message passed to
                    // onFailed.
                    ToastUtils.showErrorMsg(RecordDetail.this, "获取详情失败", msg.obj);
                    break;
            }


        };
    };

    /**
     * Both lists are rebuilt from the receipt fields in the order receipt, receipt1, receipt2. A
     * field counts only when it is non-empty and not the literal text "null". For example, an
     * empty receipt with receipt1 and receipt2 set gives page 0 for receipt1 and page 1 for
     * receipt2.
     */
    private void handleImage() {
        imageUrls.clear();
        imageViews.clear();
        if (!TextUtils.isEmpty(detail.getReceipt()) && !detail.getReceipt().equals("null")) {
            imageUrls.add(detail.getReceipt());
            ImageView imageView = createImageView();
            imageViews.add(imageView);
        }
        if (!TextUtils.isEmpty(detail.getReceipt1()) && !detail.getReceipt1().equals("null")) {
            imageUrls.add(detail.getReceipt1());
            ImageView imageView = createImageView();
            imageViews.add(imageView);
        }
        if (!TextUtils.isEmpty(detail.getReceipt2()) && !detail.getReceipt2().equals("null")) {
            imageUrls.add(detail.getReceipt2());
            ImageView imageView = createImageView();
            imageViews.add(imageView);
        }
        // With no usable receipt the pager is hidden. Nothing here shows it again.
        if (imageUrls.size() == 0) {
            viewPager.setVisibility(View.GONE);
        } else {
            // This makes the pager call getCount again and instantiate pages for the new entries.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(this);
        // Each image fills the whole pager page.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    @SuppressWarnings("deprecation")
    private void rendData() {
        tv_top.setText(getTitleString());

        handleImage();

        // The leibie code selects which fields the body shows. Each is joined as an HTML paragraph
        // inside big text and rendered with Html.fromHtml. Any code outside 1 to 8 leaves
        // tv_detail unchanged. Values are concatenated as they are, so a null field shows as the
        // text "null".
        switch (detail.getLeibie()) {
            case 1:
                String date = detail.getDate();
                String days = detail.getDays();
                String contractor = detail.getContractor();
                String price = detail.getPrice();
                String money = detail.getMoney();
                String overtime = detail.getOvertime();
                String remark = detail.getRemark();
                // Code 1 puts the day count beside the date and shows money as a per-day rate plus
                // overtime hours.
                tv_detail.setText(Html.fromHtml("<big><p>日期:"+date+" "+days+"天</p><p>工头:"+contractor+"</p><p>项目:"+detail.getProject()+"</p><p>工资:"+money+"元/天</p><p>加班:"+overtime+"小时</p><p>备注:"+remark+"</p></big>"));
                break;
            case 2:
                String fromdate = detail.getFromdate();
                String enddate = detail.getEnddate();
                days = detail.getDays();
                contractor = detail.getContractor();
                String project = detail.getProject();
                price = detail.getPrice();
                String number = detail.getNumber();
                money = detail.getMoney();
                remark = detail.getRemark();
                // Code 2 covers a date range and shows unit price, quantity and total money as
                // separate values from the response; nothing is computed here.
                tv_detail.setText(Html.fromHtml("<big><p>开始时间:"+fromdate+"</p><p>结束时间:"+enddate+"</p><p>天数:"+days+"天</p><p>工头:"+contractor+"</p><p>项目:"+project+"</p><p>单价:"+price+"元/平方米或其他</p><p>数量:"+number+"平方米或其他</p><p>费用:"+money+"元</p><p>备注:"+remark+"</p></big>"));
                break;
            case 3:
                date = detail.getDate();
                days = detail.getDays();
                contractor = detail.getContractor();
                project = detail.getProject();
                money = detail.getMoney();
                overtime = detail.getOvertime();
                remark = detail.getRemark();
                // Code 3 shows money as a monthly amount that includes overtime, alongside the
                // overtime hours.
                tv_detail.setText(Html.fromHtml("<big><p>日期:"+date+"</p><p>工作:"+days+"天</p><p>工头:"+contractor+"</p><p>项目:"+project+"</p><p>月薪:"+money+"元(包括加班费)</p><p>加班:"+overtime+"小时</p><p>备注:"+remark+"</p><big>"));
                break;
            case 4:
                date = detail.getDate();
                contractor = detail.getContractor();
                String name = detail.getName();
                money = detail.getMoney();
                remark = detail.getRemark();
                // Code 4 is a single named expense with date, contractor and amount.
                tv_detail.setText(Html.fromHtml("<big><p>日期:"+date+"</p><p>工头:"+contractor+"</p><p>名称:"+name+"</p><p>费用:"+money+"元</p><p>备注:"+remark+"</p></big>"));
                break;
            case 5:
                fromdate = detail.getFromdate();
                enddate = detail.getEnddate();
                days = detail.getDays();
                name = detail.getName();
                contractor = detail.getContractor();
                price = detail.getPrice();
                number = detail.getNumber();
                money = detail.getMoney();
                remark = detail.getRemark();
                // Code 5 has the same range layout as code 2, plus an item name, with the
                // contractor field under a different label.
                tv_detail.setText(Html.fromHtml("<big><p>开始时间:"+fromdate+"</p><p>结束时间:"+enddate+"</p><p>天数:"+days+"天</p><p>单项名称:"+name+"</p><p>项目方:"+contractor+"</p><p>工程单价:"+price+"元</p><p>工程数量:"+number+"平方米或其他</p><p>费用:"+money+"元(包括加班费)</p><p>备注:"+remark+"</p></big>"));

                break;
            case 6:
                //  日期 项目 经办人 借支名称 费用 备注
                StringBuffer sb = new StringBuffer("<big>");
                // Code 6 is the only layout that shows the operator name. It is built with append
                // calls, which also turn a null value into "null".
                sb.append("<p>日期:").append(detail.getDate()).append("</p>");
                sb.append("<p>项目:").append(detail.getProject()).append("</p>");
                sb.append("<p>经办人:").append(detail.getOperatorname()).append("</p>");
                sb.append("<p>借支名称:").append(detail.getName()).append("</p>");
                sb.append("<p>费用:").append(detail.getMoney()).append("元</p>");
                sb.append("<p>备注:").append(detail.getRemark()).append("</p>");
                sb.append("<big>");
                tv_detail.setText(Html.fromHtml(sb.toString()));
                break;
            case 7:
            case 8:
                date = detail.getDate();
                name = detail.getName();
                project = detail.getProject();
                money = detail.getMoney();
                remark = detail.getRemark();
                // Codes 7 and 8 share one layout: date, expense name, project, amount and remark.
                tv_detail.setText(Html.fromHtml("<big><p>日期:"+date+"</p><p>费用名称:"+name+"</p><p>项目:"+project+"</p><p>费用:"+money+"元</p><p>备注:"+remark+"</p></big>"));
                break;
        }
    }

    /**
     * Builds a two-line header: the intent's "title" extra in big text, then the creation time
     * from detail in gray. A missing title is appended as "null".
     */
    private Spanned getTitleString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<big>")
                .append(getIntent().getStringExtra("title"))
                .append("</big><br>")
                .append("<font color='gray'>").append("创建时间:").append(detail.getCreatedDate()).append("</font>");
        return Html.fromHtml(sb.toString());
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    /**
     * All setup happens in onCreateFindView, so this and the neighbouring base-class hooks do
     * nothing beyond the fixed return values.
     */
    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }


}
