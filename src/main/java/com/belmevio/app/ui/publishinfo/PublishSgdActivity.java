/*
 * Shows a form that either publishes a new listing or, when a SgTeamDetailInfo arrives under
 * SGD_ITEM_INFO, edits that listing, and sends the result as an AddSgdReq through addsgd or
 * editsgd. The base activity's hooks run the setup: onCreateFindView binds the views and reads the
 * intent extras, onCreateTaskLoadData loads the categories of module "27", and onCreateTaskAddView
 * fills the form from the edited item or a preset child category. Pictures go through a three-slot
 * grid. Picking a slot records curPosition, onActivityResult compresses the chosen image and
 * starts an upload, and a finished upload stores the remote URL in thumb, thumb1 or thumb2 by slot
 * index. The submit button checks the fields in a fixed order and sends the request only for a
 * logged-in user; otherwise it opens the login screen.
 */
package com.belmevio.app.ui.publishinfo;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.logic.baidulocation.BaiduLocationFactory;
import com.belmevio.app.logic.baidulocation.interfaces.ILocationResultListener;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.EditInfoRsp;
import com.belmevio.app.logic.publishInfo.response.FieldInfoRsp;
import com.belmevio.app.logic.publishInfo.vo.CategoryItem;
import com.belmevio.app.logic.publishInfo.vo.ChildCategoryItem;
import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.app.logic.shigongteam.vo.SgTeamDetailInfo;
import com.belmevio.app.service.net.http.upload.model.UploadStatus;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.ui.area.AreaSelectDialog;
import com.belmevio.app.ui.area.SelecteCityListener;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.common.utils.ImageUtils;
import com.belmevio.app.ui.common.widget.DialogUtils;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.app.ui.publishinfo.pictures.adapter.UploadGirdItemAdapter;
import com.belmevio.app.ui.publishinfo.utils.ConstantUtils;
import com.belmevio.app.ui.publishinfo.utils.PictureSelectDialogUtils;
import com.belmevio.app.ui.publishinfo.utils.PublishProjectUtils;
import com.belmevio.service.utils.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishSgdActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Keys of the intent extras read in onCreateFindView; callers must put values of the matching
     * types, because each value is cast directly.
     */
    public static final String CATEGORY = "category";
    public static final String BIG_CATEGORY_NAME = "categoryName";
    public static final String CHILD_CATEGORY = "childCategory";
    public static final String SGD_ITEM_INFO = "sgdInfo";

    private EditText xxbtEdit;
    private TextView categoryText1;
    private TextView categoryText2;
    private EditText dwgmEdit;
    private TextView servareaText;
    private TextView locationAreaText;
    private EditText detailAreaEdit;
    private EditText minDjEdit;
    private TextView minDjUnitText;
    private EditText gcyjEdit;
    private EditText detailDesEdit;
    private ImageView detailImage;
    private ImageButton danbaoBtn;
    private EditText zhidingEdit;
    private TextView feeText;
    private Button publishBtn;
    private GridView thumbGridView;

    private CategoryItem categoryItem;
    private ChildCategoryItem childCategory;
    private SgTeamDetailInfo detailInfo;
    private String categoryItemName;

    /**
     * Not read or written anywhere in this class.
     */
    private Integer curFeildType;

    /**
     * Category id that goes into the request; 0 means nothing is chosen, and submit refuses 0.
     */
    private int curCategoryId;

    private AreaSelectDialog cityDialog;
    /**
     * Remote URLs of the uploaded pictures for grid slots 0, 1 and 2, sent as thumb, thumb1 and
     * thumb2; delPicture resets a slot's URL to null.
     */
    private String thumb;
    private String thumb1;
    private String thumb2;
    /**
     * Last position from the location service; when set, it takes precedence over the edited
     * item's stored map value on submit.
     */
    private BDLocation curLocation;

    /**
     * First-level categories of module "27" and the children of the currently chosen first-level
     * category; both feed the two category pickers.
     */
    private List<SystemCategoryItem> firstSysCategoryList;
    private List<SystemCategoryItem> secondSysCategoryList;

    /**
     * Backing list of the picture grid, shared with the adapter and always holding three entries
     * once created: "new" marks an empty slot, other values are image paths or URLs. Slots are
     * changed with set() or rebuilt three at a time, so an index keeps matching its thumb field.
     */
    private List<String> filePathList = Collections.synchronizedList(new ArrayList<String>());
    private UploadGirdItemAdapter adapter;
    /**
     * Grid slot that the pending camera or gallery result fills; addPicture sets it and
     * onActivityResult reads it.
     */
    private int curPosition;
    private String cameraPath;
    /**
     * The single picker dialog on screen; each opener dismisses the previous one if it is still
     * showing before replacing this reference.
     */
    private Dialog dialog = null;

    /**
     * Message code that mHandler accepts to show a field choice dialog.
     */
    private static final int LOAD_SELECT_DIALOG = 100;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        // The grid starts with three empty "new" slots; initSgdInfo replaces them when an item is
        // edited.
        setContentView(R.layout.publish_sgd_layout);
        thumbGridView = (GridView) findViewById(R.id.publish_sgd_grid);
        for (int i = 0; i < 3; i++) {
            filePathList.add("new");
        }
        adapter = new UploadGirdItemAdapter(this, filePathList, onPhotoUploadListener);
        thumbGridView.setAdapter(adapter);

        // The five labels given to addStarText are for title, category, dwgm, service area and
        // location area, the same five fields the submit branch refuses to leave empty.
        PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.publish_sgd_xxbt_tip));
        xxbtEdit = (EditText) findViewById(R.id.publish_sgd_xxbt);

        PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.publish_sgd_category_tip));
        categoryText1 = (TextView) findViewById(R.id.publish_sgd_category1);
        categoryText2 = (TextView) findViewById(R.id.publish_sgd_category2);

        PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.publish_sgd_dwgm_tip));
        dwgmEdit = (EditText) findViewById(R.id.publish_sgd_dwgm);

        PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.publish_sgd_servarea_tip));
        servareaText = (TextView) findViewById(R.id.publish_sgd_servarea);

        PublishProjectUtils.addStarText(this, (TextView)findViewById(R.id.publish_sgd_areaid_tip));
        locationAreaText = (TextView) findViewById(R.id.publish_sgd_areaid);
        detailAreaEdit = (EditText) findViewById(R.id.publish_sgd_detail_address);

        minDjEdit = (EditText) findViewById(R.id.publish_sgd_mindj);
        minDjUnitText = (TextView) findViewById(R.id.publish_sgd_mindj_unit);

        gcyjEdit = (EditText) findViewById(R.id.publish_sgd_gcyj_content);
        detailDesEdit = (EditText) findViewById(R.id.publish_sgd_detail_content);
        detailImage = (ImageView) findViewById(R.id.publish_sgd_detail_loation);
        zhidingEdit = (EditText) findViewById(R.id.publish_sgd_zhiding);
        feeText = (TextView) findViewById(R.id.publish_sgd_fee);
        publishBtn = (Button) findViewById(R.id.publish_sgd_submit);

        // A non-null detailInfo switches the screen into edit mode: it changes the title and
        // button text, sets the item id on the request and selects editsgd instead of addsgd.
        detailInfo = (SgTeamDetailInfo) getIntent().getSerializableExtra(SGD_ITEM_INFO);
        categoryItemName = (String) getIntent().getSerializableExtra(BIG_CATEGORY_NAME);
        categoryItem = (CategoryItem) getIntent().getSerializableExtra(CATEGORY);
        childCategory = (ChildCategoryItem) getIntent().getSerializableExtra(CHILD_CATEGORY);

        // Recomputes the fee on every edit of the days field; an empty field shows the fee for 0
        // days. The text is read with Integer.parseInt, so it must be a decimal integer within int
        // range.
        zhidingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    String days = s.toString();
                    setFee(Integer.parseInt(days));
                } else {
                    setFee(0);
                }
            }
        });
        return true;
    }

    /**
     * Fills the form from detailInfo, which must be non-null. The slots are rebuilt in order 0, 1,
     * 2 so each index still matches its thumb field; for example, an item with only thumb1 gives
     * "new", thumb1's URL, "new", and sets only thumb1.
     */
    private void initSgdInfo() {
        filePathList.clear();
        if (!TextUtils.isEmpty(detailInfo.getThumb())) {
            filePathList.add(detailInfo.getThumb());
            thumb = detailInfo.getThumb();
        } else {
            filePathList.add("new");
        }
        if (!TextUtils.isEmpty(detailInfo.getThumb1())) {
            filePathList.add(detailInfo.getThumb1());
            thumb1 = detailInfo.getThumb1();
        } else {
            filePathList.add("new");
        }
        if (!TextUtils.isEmpty(detailInfo.getThumb2())) {
            filePathList.add(detailInfo.getThumb2());
            thumb2 = detailInfo.getThumb2();
        } else {
            filePathList.add("new");
        }
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(detailInfo.getTitle())) {
            xxbtEdit.setText(detailInfo.getTitle());
        }
        // Looks up the item's catid in module "27". If the category has a parent, the first text
        // shows the parent and the second shows the category itself; a top-level category fills
        // only the first text.
        List<SystemCategoryItem> list = PublishInfoManagerFactory.getInstance().getSystemCategoryById("27", Integer.toString(detailInfo.getCatid()));
        if (!list.isEmpty()) {
            SystemCategoryItem categoryItem = list.get(0);
            if (!TextUtils.isEmpty(categoryItem.getParentid())) {
                List<SystemCategoryItem> parentList = PublishInfoManagerFactory.getInstance().getSystemCategoryById("27", categoryItem.getParentid());
                if (!parentList.isEmpty()) {
                    SystemCategoryItem bigCategory = parentList.get(0);
                    categoryText1.setText(bigCategory.getCatname());
                    categoryText2.setText(categoryItem.getCatname());
                }
            } else {
                categoryText1.setText(categoryItem.getCatname());
            }
        }
        // Taken from the item even when the lookup found nothing, so a resubmit keeps the stored
        // category without a new choice.
        curCategoryId = detailInfo.getCatid();
        // Concatenation turns the size value into text for the field.
        dwgmEdit.setText("" + detailInfo.getSudwgm());
        if (!TextUtils.isEmpty(detailInfo.getServarea())) {
            servareaText.setText(detailInfo.getServarea());
        }
        String areaName = AreaFactory.getInstance().getAreaName(detailInfo.getAreaid());
        if (!TextUtils.isEmpty(areaName)) {
            locationAreaText.setText(areaName);
        }
        // The tag, not the shown name, carries the area id that submit parses, so it is set even
        // when no name was found.
        locationAreaText.setTag(detailInfo.getAreaid());

        if (!TextUtils.isEmpty(detailInfo.getGcadress())) {
            detailAreaEdit.setText(detailInfo.getGcadress());
        }

        if (!TextUtils.isEmpty(detailInfo.getDanjia())) {
            minDjEdit.setText(detailInfo.getDanjia());
        }
        if (!TextUtils.isEmpty(detailInfo.getDjdanwei())) {
            minDjUnitText.setText(detailInfo.getDjdanwei());
        }
        if (!TextUtils.isEmpty(detailInfo.getSugcyj())) {
            gcyjEdit.setText(detailInfo.getSugcyj());
        }
        if (!TextUtils.isEmpty(detailInfo.getContent())) {
            detailDesEdit.setText(detailInfo.getContent());
        }
    }

    /**
     * Every tappable control routes to onClick, which switches on the view id.
     */
    @Override
    protected boolean onCreateAddListener() {
        categoryText1.setOnClickListener(this);
        categoryText2.setOnClickListener(this);
        servareaText.setOnClickListener(this);
        locationAreaText.setOnClickListener(this);
        minDjUnitText.setOnClickListener(this);
        detailImage.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Loads the first-level categories and, if any exist, the children of the first one, so the
     * second picker has entries before the user makes a first-level choice.
     */
    @Override
    protected void onCreateTaskLoadData() {
        firstSysCategoryList = PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("27");
        if (firstSysCategoryList != null && !firstSysCategoryList.isEmpty()) {
            secondSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(firstSysCategoryList.get(0).getCatid());
        }
    }

    /**
     * Runs after the data load. Edit mode fills from detailInfo; otherwise a preset childCategory
     * selects its category and parent, sets curCategoryId and copies the category name into the
     * title.
     */
    @Override
    protected void onCreateTaskAddView() {
        if (detailInfo != null) {
            initSgdInfo();
            publishBtn.setText("提交修改");
        } else {
            if (childCategory != null) {
                List<SystemCategoryItem> list = PublishInfoManagerFactory.getInstance().getSystemCategoryById("27", childCategory.getId());
                if (!list.isEmpty()) {
                    categoryText2.setText(list.get(0).getCatname());
                    List<SystemCategoryItem> bigList = PublishInfoManagerFactory.getInstance().getSystemCategoryById("27", list.get(0).getParentid());
                    if (!bigList.isEmpty()) {
                        categoryText1.setText(bigList.get(0).getCatname());
                    }
                }
                // The child id must be a decimal integer string, because it is parsed here.
                curCategoryId = Integer.parseInt(childCategory.getId());
                xxbtEdit.setText(childCategory.getName());
            }

            publishBtn.setText("发布");
        }
    }

    @Override
    protected void onStop() {
        // Stops any location request started from the detail image while the screen is not
        // visible.
        BaiduLocationFactory.getInstance().stopLocation();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fee row is shown only to a logged-in user. The fee is recomputed because the login
        // state or balance can change while another screen, such as LoginActivity opened by
        // submit, is in front.
        if (UserFactory.getInstance().isUserLogined()) {
            findViewById(R.id.publish_sgd_fee_layout).setVisibility(View.VISIBLE);
            String days = zhidingEdit.getText().toString();
            if (!TextUtils.isEmpty(days)) {
                setFee(Integer.parseInt(days));
            }
        } else {
            findViewById(R.id.publish_sgd_fee_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the balance and a cost of 20 per day, for example 5 days gives 100, as HTML with the
     * cost in the red resource color. Nothing changes when no user is logged in.
     */
    private void setFee(int days) {
        User curUser = UserFactory.getInstance().getCurrentUser();
        if (curUser != null) {
        String htmlString = "建程币余额" + curUser.getMoney() + "元|所需<font color='" + getResources().getColor(R.color.red) + "'>" + days * 20 + "</font>元";
        feeText.setText(Html.fromHtml(htmlString));
        }
    }

    @Override
    protected String getTopViewTitle() {
        return detailInfo != null ? "修改施工队伍" : "发布施工队伍";
    }

    @Override
    protected void setTopViewRightBtn(TextView text) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing a first-level category resets the second text to its placeholder and sets
            // curCategoryId to the first-level id, so that id is sent if no child is picked. It
            // also reloads the child list for the second picker.
            case R.id.publish_sgd_category1:
                if (firstSysCategoryList != null && !firstSysCategoryList.isEmpty()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = DialogUtils.getCategoryAlertDialog(this, firstSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {
                        @Override
                        public void singleChoice(final SystemCategoryItem which) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    categoryText1.setText(which.getCatname());
                                    categoryText2.setText("请选择");
                                    curCategoryId = Integer.parseInt(which.getCatid());
                                    dialog.dismiss();
                                }
                            });
                            secondSysCategoryList = PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos(which.getCatid());
                        }
                    });
                    dialog.show();
                } else {
                    toastInfor("分类信息不存在!");
                }

                break;
            // A child choice stores its id both in the view tag and in curCategoryId; submit reads
            // only curCategoryId.
            case R.id.publish_sgd_category2:
                if (secondSysCategoryList != null && !secondSysCategoryList.isEmpty()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = DialogUtils.getCategoryAlertDialog(this, secondSysCategoryList, new DialogUtils.ISingleCategoryChoiceListener() {
                        @Override
                        public void singleChoice(final SystemCategoryItem which) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    categoryText2.setText(which.getCatname());
                                    categoryText2.setTag(which.getCatid());
                                    curCategoryId = Integer.parseInt(which.getCatid());
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    toastInfor("分类信息不存在!");
                }
                break;
            // Offers the provinces plus a first entry that has only a name set. The chosen names
            // are joined with a trailing comma each, so picking two areas A and B gives "A,B,",
            // which becomes the servarea text.
            case R.id.publish_sgd_servarea:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                final List<AreaInfo> tempAllList = new ArrayList<AreaInfo>();
                //add 全国
                AreaInfo quanguo = new AreaInfo();
                quanguo.setAreaname("全国");
                tempAllList.add(quanguo);
                tempAllList.addAll(AreaFactory.getInstance().getProvinceList());
                dialog = DialogUtils.getMultiChoiceProviceAlertDialog(PublishSgdActivity.this, tempAllList, new DialogUtils.IProviceMultiChoiceListener() {
                    @Override
                    public void multiChoice(final List<AreaInfo> which) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String servareStr = "";
                                for (AreaInfo item : which) {
                                    servareStr += item.getAreaname() + ",";
                                }
                                servareaText.setText(servareStr);
                                dialog.dismiss();
                            }
                        });
                        // The temporary list is cleared after a choice; it is built again on every
                        // tap.
                        tempAllList.clear();
                    }
                });
                dialog.show();
                break;
            // The chosen city's id goes into the view tag as an Integer, which submit turns back
            // into an int through toString and parseInt.
            case R.id.publish_sgd_areaid:
                cityDialog = new AreaSelectDialog(this, true, new SelecteCityListener() {
                    @Override
                    public void selectCity(final int cityId, final String cityName) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                locationAreaText.setText(cityName);
                                locationAreaText.setTag(cityId);
                            }
                        });
                    }
                });
                cityDialog.show();
                break;
            case R.id.publish_sgd_detail_loation:
                // On success the location is kept for the map field of the request, and its
                // address text replaces the detail address. On failure only a message appears, and
                // an earlier location stays in curLocation.
                BaiduLocationFactory.getInstance().startLocation(new ILocationResultListener() {
                    @Override
                    public void onSuccess(final BDLocation location) {
                        curLocation = location;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                detailAreaEdit.setText(location.getAddrStr());
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        toastInfor("定位失败! 原因:" + errorMsg);
                    }
                });
                break;
            case R.id.publish_sgd_mindj_unit:
                // Two fixed unit options whose name and value are the same; the chosen value
                // becomes the unit text that submit sends as djdanwei.
                List<FieldInfo> list = new ArrayList<FieldInfo>();
                FieldInfo field1 = new FieldInfo();
                field1.setValue("元/平方米");
                field1.setName("元/平方米");

                FieldInfo field2 = new FieldInfo();
                field2.setValue("元/立方米");
                field2.setName("元/立方米");
                list.add(field1);
                list.add(field2);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = DialogUtils.getAlertDialog(this, list, new DialogUtils.ISingleChoiceListener() {
                    @Override
                    public void singleChoice(FieldInfo which) {
                        minDjUnitText.setText(which.getValue());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.publish_sgd_submit:
                // Checks run in this order and stop at the first problem: title, category, dwgm,
                // service area, location area, then the price unit and the balance. Only the first
                // problem is reported.
                String title = xxbtEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    toastInfor("标题未填写!");
                    return;
                }
                if (curCategoryId == 0) {
                    toastInfor("请选择分类!");
                    return;
                }

                String dwgm = dwgmEdit.getText().toString();
                if (TextUtils.isEmpty(dwgm)) {
                    toastInfor("请输入队伍规模!");
                    return;
                }
                if (TextUtils.isEmpty(servareaText.getText())) {
                    toastInfor("请选择服务区域!");
                    return;
                }
                String servarea = servareaText.getText().toString();

                if (locationAreaText.getTag() == null) {
                    toastInfor("请选择所在地区!");
                    return;
                }
                // The tag holds either the area id from the edited item or the city id set by the
                // city dialog.
                int areaid = Integer.parseInt(locationAreaText.getTag().toString());

                String gcadress = detailAreaEdit.getText().toString();
                String mindanjia = minDjEdit.getText().toString();
                String mindjdanwei = minDjUnitText.getText().toString();
                // A unit is required only when a price is entered; the placeholder text counts as
                // no unit.
                if (!TextUtils.isEmpty(minDjEdit.getText().toString()) && (TextUtils.isEmpty(mindjdanwei) || "请选择".equals(mindjdanwei))) {
                    toastInfor("请选择最低单价要求单位!");
                    return;
                }
                String sugcyj = gcyjEdit.getText().toString();
                String content = detailDesEdit.getText().toString();
                // An empty days field sends 0.
                int zhiding = 0;
                if (!TextUtils.isEmpty(zhidingEdit.getText())) {
                    zhiding = Integer.parseInt(zhidingEdit.getText().toString());
                }

                String daysString = zhidingEdit.getText().toString();
                // The balance check uses 20 per day, the price setFee shows. For example, 3 days is
                // refused when the balance is below 60.
                if (UserFactory.getInstance().isUserLogined() && !TextUtils.isEmpty(daysString) && Integer.parseInt(daysString) * 20 > UserFactory.getInstance().getCurrentUser().getMoney()) {
                    toastInfor("您的当前余额不够了!");
                    return;
                }

                User curUser = UserFactory.getInstance().getCurrentUser();
                String usrname = "";
                if (curUser != null) {
                    usrname = curUser.getUserName();
                }

                // The item id is set only in edit mode, which tells the edit request which record
                // to change.
                AddSgdReq req = new AddSgdReq();
                if (detailInfo != null) {
                    req.setItemid(detailInfo.getItemid());
                }
                req.setThumb(thumb);
                req.setThumb1(thumb1);
                req.setThumb2(thumb2);
                req.setTitle(title);
                req.setCatid(curCategoryId);
                req.setSudwgm(Integer.parseInt(dwgm));
                req.setServarea(servarea);
                req.setAreaid(areaid);
                req.setGcadress(gcadress);

                // Precedence of the map value: the edited item's stored value, replaced by a fresh
                // location when there is one, formatted as "longitude,latitude", for example
                // "116.4,39.9". A new listing with no location sends "".
                String mapInfo = "";
                if (detailInfo != null) {
                    mapInfo = detailInfo.getMap();
                }
                if (curLocation != null) {
                    mapInfo = curLocation.getLongitude() + "," + curLocation.getLatitude();
                }
                req.setMap(mapInfo);
                req.setDanjia(mindanjia);
                req.setDjdanwei(mindjdanwei);
                req.setSugcyj(sugcyj);
                req.setContent(content);
                req.setTop_expire(zhiding);
                req.setUsername(usrname);
                // Nothing is sent without a login; the login screen opens and the form keeps its
                // contents.
                if (UserFactory.getInstance().isUserLogined()) {
                    if (detailInfo != null) {
                        // On success the screen moves to the user's publish list; on failure it
                        // shows a general message followed by the server's message.
                        PublishInfoManagerFactory.getInstance().editsgd(req, new IBaseUIListener<EditInfoRsp>() {

                            @Override
                            public void onSuccess(EditInfoRsp m) {
                                toastInfor("修改成功!");
                                jumpToMyPublishPage();
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                toastInfor("修改失败!");
                                System.out.println("errorMsg = " + errorMsg);
                                toastInfor("" + errorMsg);
                            }
                        });
                    } else {
                        // Same handling as the edit call, for a new listing.
                        PublishInfoManagerFactory.getInstance().addsgd(req, new IBaseUIListener<AddInfosgdRsp>() {

                            @Override
                            public void onSuccess(AddInfosgdRsp m) {
                                toastInfor("发布成功!");
                                System.out.println("m = " + m.toString());
                                jumpToMyPublishPage();
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                toastInfor("发布失败!");
                                System.out.println("errorMsg = " + errorMsg);
                                toastInfor("" + errorMsg);
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * finish removes this form from the back stack, so going back from the publish list does not
     * return to the submitted form.
     */
    private void jumpToMyPublishPage() {
        Intent intent = new Intent(this, MyPublishActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo taken with the camera into cameraPath
            case ConstantUtils.CAMERA_INTENT_REQUEST:
                String compressPath = ImageUtils.compressImage(cameraPath);
                if (!TextUtils.isEmpty(compressPath)) {
                    filePathList.set(curPosition, "file://" + compressPath);
                    adapter.notifyDataSetChanged();
                    startUploadImage(compressPath, curPosition);
                }
                break;
            // image picked from the gallery
            case ConstantUtils.SYS_INTENT_REQUEST:
                if (data != null) {

                    Uri uri = data.getData();
                    String filePath = null;
                    // A file URI gives its path directly once the scheme prefix is removed. Any
                    // other URI is queried through the content resolver for the "_data" column,
                    // and filePath stays null if that column or a row is missing.
                    if (uri != null && uri.toString().startsWith("file://")) {
                        filePath = uri.toString().substring("file://".length());
                    } else if (uri != null) {
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            int dataIndex = cursor.getColumnIndex("_data");
                            if (dataIndex >= 0 && cursor.moveToFirst()) {
                                filePath = cursor.getString(dataIndex);
                            }
                            cursor.close();
                        }
                    }
                    String compressPath1 = ImageUtils.compressImage(filePath);
                    if (!TextUtils.isEmpty(compressPath1)) {
                        filePathList.set(curPosition, "file://" + compressPath1);
                        adapter.notifyDataSetChanged();
                        startUploadImage(compressPath1, curPosition);
                    }
                }
                break;
        }
    }

    /**
     * Grid callbacks. Both work on the UI thread, because they change views and the slot state.
     */
    UploadGirdItemAdapter.OnPhotoUploadListener onPhotoUploadListener = new UploadGirdItemAdapter.OnPhotoUploadListener() {
        @Override
        public void addPicture(final int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Records which slot the coming result fills, and names the camera file by the
                    // current time to the second in the image directory, so repeated shots do not
                    // reuse one file.
                    curPosition = position;
                    cameraPath = InternalStorageFileDirectory.imageDirPath.getValue()
                            + DateUtil.getDateString(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
                    PictureSelectDialogUtils.showCustomAlertDialog(PublishSgdActivity.this, cameraPath);
                }
            });


        }

        @Override
        public void delPicture(final int position, String filePath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empties the slot and clears the URL for that index; any position other than
                    // 0 or 1 clears thumb2.
                    filePathList.set(position, "new");
                    adapter.notifyDataSetChanged();
                    if (position == 0) {
                        thumb = null;
                    } else if (position == 1) {
                        thumb1 = null;
                    } else {
                        thumb2 = null;
                    }
                }
            });

        }

    };


    /**
     * Updates the status display of one slot. getChildAt counts from the first visible grid item,
     * so the position matches the slot only while the grid shows its slots from the start.
     */
    public void refreshItemUploadStatus(int position, UploadStatus status) {
        View view = thumbGridView.getChildAt(position);
        adapter.refreshItemUploadStatus(view, status);
    }

    /**
     * Uploads the file and reports back on the UI thread: success stores the remote URL in the
     * field for that position and marks the slot as succeeded, failure marks it failed, and each
     * progress report marks it as uploading.
     */
    private void startUploadImage(String itemPath, final int position) {
        BelmeVioHttpUtil.callForUploadRandomAccessFile("/mobile/upload.php?commend=upload", new File(itemPath), new IHttpUploadResumeCallable() {
            @Override
            public void onSuccess(final UploadInfo uploadInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (position == 0) {
                            thumb = uploadInfo.getRemoteURL();
                        } else if (position == 1) {
                            thumb1 = uploadInfo.getRemoteURL();
                        } else {
                            thumb2 = uploadInfo.getRemoteURL();
                        }
                        refreshItemUploadStatus(position, UploadStatus.succeed);
                    }
                });

            }

            @Override
            public void onFailed(int errorCode, String msg, String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshItemUploadStatus(position, UploadStatus.failed);
                    }
                });
            }

            @Override
            public void onSizeChange(double transferred) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshItemUploadStatus(position, UploadStatus.uploading);
                    }
                });
            }
        });
    }

    /**
     * Shows a single-choice dialog for the FieldInfoRsp carried in msg.obj when it receives
     * LOAD_SELECT_DIALOG. dismissProgress runs even when the response is null.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case LOAD_SELECT_DIALOG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    FieldInfoRsp rsp = (FieldInfoRsp) msg.obj;
                    if (rsp != null) {
                        // A choice shows a short message with the item and passes the item to
                        // setSelectFeildItem.
                        dialog = DialogUtils.getAlertDialog(PublishSgdActivity.this, rsp.getFieldinfo(), new DialogUtils.ISingleChoiceListener() {
                            @Override
                            public void singleChoice(FieldInfo which) {
                                toastInfor(" which = " + which.toString());
                                setSelectFeildItem(which);
                            }
                        });
                        dialog.show();
                    }
                    dismissProgress();
                    break;
            }
        }
    };


    private void setSelectFeildItem(FieldInfo fieldInfo) {

    }
}
