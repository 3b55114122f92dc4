/*
 * Shows and edits the logged-in user's basic profile. On creation it requests the stored profile
 * and fills the form from it; on submit it checks the form and sends all fields back in one modify
 * request. Education, ethnicity and city are chosen in child activities whose request codes are
 * view ids. Sex and marital status come from a local dictionary table through a background task,
 * and both dates come from one shared dialog. An avatar from the camera or album is cropped to a
 * square file and uploaded only after the profile save succeeds.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.Loader.OnLoadCompleteListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.RczpConfig;
import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpUtil;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.result.AreaArrayResult;
import com.welvatro.rczp.view.ActionSheetDialog;
import com.welvatro.rczp.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welvatro.rczp.view.ActionSheetDialog.SheetItemColor;
import com.welvatro.rczp.view.SelectDateDialog;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageTask.Size;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;

/**
 * 个人信息界面
 *
 */
public class PersionalInformationActivity extends RczpActivity {
	private TextView titleText; // 标题
	private ImageButton titleLeft; // 左边按钮
	private Button titleRight; // 右面按钮
	private LinearLayout ll_avatar;
	private RoundedImageView avatar; // 头像
	private EditText realname;
	private LinearLayout ll_sex;
	private TextView sex;
	private LinearLayout ll_birthday;
	private TextView birthday;
	private LinearLayout ll_city;
	private TextView current_city;
	private LinearLayout ll_nation;
	private TextView nation;
	private LinearLayout ll_marital;
	private TextView marital_status;
	private LinearLayout ll_education;
	private TextView education;
	private EditText professional;
	private LinearLayout ll_school;
	private EditText school;
	private LinearLayout ll_regdate;
	private TextView regdate;
	private Button submit;// 提交
	/**
	 * Logged-in user read in onCreate; its id goes with the profile load, save and upload, and its
	 * token with save and upload.
	 */
	private User user;

	private SelectDateDialog dateDialog; // 日期选择对话框

	/**
	 * Like sexDic, maritalDic and dNation below, this stays null until the user picks a value on
	 * this screen.
	 */
	private Dictionary edu;
	/**
	 * Area tree from the first AREA_LIST response, kept so later city clicks open the picker
	 * without another request.
	 */
	private Area area;
	/**
	 * Profile from TALENT_BASE; null until that response arrives, which the pickers and submit
	 * check for.
	 */
	private TalentBase talentBase;
	/**
	 * Date strings taken from the profile or from the date dialog; submit sends them as they are.
	 */
	private String graduationTime, birth;
	/**
	 * Camera photo path; it is restored from saved state, so camera() still has a path after the
	 * activity was recreated while the camera was open.
	 */
	private String imagePathCamera;
	public HemaImageWay imageWay;
	
	/**
	 * Tells the shared date dialog's confirm listener which field to fill; each date row sets it
	 * before opening the dialog.
	 */
	private String selectType="1";//1生日   2毕业时间
	/**
	 * Path of the last finished crop; when set, a successful save is followed by an avatar upload.
	 */
	private String tempPath;
	private String cropPath;// the file of the crop in progress; it becomes tempPath once the crop finishes
	/**
	 * Ids of the three city levels; submit refuses to send until all three are set.
	 */
	private String CURRPLACEID1,CURRPLACEID2,CURRPLACEID3;
	private String CURRENTPLACE,CUR_CITY,CUR_COUNTY; // 当前所在地   
	private Dictionary sexDic;
	private ActionSheetDialog sexDialog;
	private Dictionary maritalDic;
	private ActionSheetDialog maritalDialog;
	/**
	 * Lists loaded once by LoadTask; non-null means the matching dialog has been built and can be
	 * shown again.
	 */
	private ArrayList<Dictionary> sexs,maritals;
	private DicDBHelper dbHelper;
	/**
	 * Three place names given to the city picker as its start position.
	 */
	private String[]location=new String[3];
	private Dictionary dNation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_persionalinformation);
		user=RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		
		// Starts the profile load; the response reaches callBackForServerSuccess, which fills the
		// form through initBase.
		talentbase();
		if (savedInstanceState == null) {
			// The 1 and 2 given here are the same numbers onActivityResult handles as album and
			// camera results.
			imageWay = new HemaImageWay(mContext, 1, 2);
		} else {
			// After recreation the camera path saved in onSaveInstanceState is kept here for
			// camera() to fall back on.
			imagePathCamera = savedInstanceState.getString("imagePathCamera");
			imageWay = new HemaImageWay(mContext, 1, 2);
		}
		dbHelper=DicDBHelper.get(mContext);
	}
	/**
	 * 获取基础信息
	 */
	private void talentbase() {
		getNetWorker().talentBase(user.getId());
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			// Saves the pending camera path so a recreated activity can still crop the photo.
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped, so earlier picks and the shown avatar stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册
				album(data);
				break;
			case 2:// 拍照
				camera();
				break;
			case 3:// 头像剪切
				// cropPath was set by getTempFile when the crop started, and the crop wrote its
				// result to that file. A cancelled crop never gets here and leaves tempPath as it was.
				tempPath = cropPath;
				imageWorker.loadImage(new XtomImageTask(avatar, tempPath,mContext, new Size(180, 180)));
				break;
			// View ids double as request codes for the picker activities; both list pickers return
			// their choice under the extra "edu".
			case R.id.ll_education:
				edu = (Dictionary) data.getSerializableExtra("edu");
				education.setText(edu.getFIELD_VALUE());
				break;
			case R.id.ll_nation:
				dNation = (Dictionary) data.getSerializableExtra("edu");
				nation.setText(dNation.getFIELD_VALUE());
				break;
			case R.id.ll_city:
				// Both extras hold three levels joined by '>', split below into names and ids in
				// the same order.
				String names=data.getStringExtra("names");   //中国>海南省>三亚市
				String ids=data.getStringExtra("ids");
				log_d("names"+names+"ids"+ids);
				String[] nameArray=names.split(">");
				// location is updated as well, so reopening the picker starts from this choice.
				location[0]=CURRENTPLACE=nameArray[0];
				location[1]=CUR_CITY=nameArray[1];
				location[2]=CUR_COUNTY=nameArray[2];
				String[] idArray=ids.split(">");
				CURRPLACEID1=idArray[0];
				CURRPLACEID2=idArray[1];
				CURRPLACEID3=idArray[2];
				// When the first two names match, as in A>A>B, the text shows AB rather than AAB.
				if(CURRENTPLACE.equals(CUR_CITY)){
					current_city.setText(CURRENTPLACE+CUR_COUNTY);
				}else{
					current_city.setText(CURRENTPLACE+CUR_CITY+CUR_COUNTY);
				}
				break;
				
			default:
				break;
			}
		}
	}

	// 拍照完成
	private void camera() {
		// Prefers the path imageWay reports and falls back to the one restored in onCreate when it
		// is empty; request code 3 routes the crop result to case 3.
		String path = imageWay.getCameraImage();
		if (!isNull(path)) {
			imagePathCamera = path;
		}
		log_i("imagePathCamera=" + imagePathCamera);
		editImage(imagePathCamera, 3);

	}

	// 相册完成
	private void album(Intent data) {
		if (data != null) {
			Uri selectedImageUri = data.getData();
			// Queries the picked Uri's DATA column to turn it into a file path for the crop
			// intent.
			String[] proj = { MediaStore.Images.Media.DATA };
			final CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0,
					new OnLoadCompleteListener<Cursor>() {

						// Runs when the query finishes: it reads the first row's path, starts the
						// crop, then stops the loader and closes the cursor.
						public void onLoadComplete(Loader<Cursor> arg0,
								Cursor cursor) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String imagepath = cursor.getString(column_index);
							editImage(imagepath, 3);
							loader.stopLoading();
							cursor.close();
						}
					});
			loader.startLoading();
		}
	}

	/**
	 * 修改头像
	 */
	private void editImage(String path, int requestCode) {
		File file = new File(path);
		startPhotoZoom(Uri.fromFile(file), requestCode);
	}

	private void startPhotoZoom(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// getTempFile also sets cropPath, which case 3 of onActivityResult hands to the save flow
		// once the crop finishes.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, this.getTempUri());// 输出到文件
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect and output values give a square crop with IMAGE_WIDTH pixels on each side.
		intent.putExtra("aspectX",
				RczpConfig.IMAGE_WIDTH);
		intent.putExtra("aspectY",
				RczpConfig.IMAGE_WIDTH);
		intent.putExtra("outputX",
				RczpConfig.IMAGE_WIDTH);
		intent.putExtra("outputY",
				RczpConfig.IMAGE_WIDTH);
		// With return-data false, the crop writes to the EXTRA_OUTPUT file instead of returning a
		// bitmap in the result intent.
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	// 创建临时uri
	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	// 创建临时文件
	private File getTempFile() {
		// Creates the temp directory when it is missing; each call makes a fresh name and
		// overwrites cropPath.
		String savedir = XtomFileUtil.getTempFileDir(mContext);
		File dir = new File(savedir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		cropPath = savedir + XtomBaseUtil.getFileName() + ".jpg";
		File file = new File(cropPath);
		try {
			// A creation failure is not reported; the File is returned either way.
			file.createNewFile();
		} catch (IOException e) {
		}
		return file;
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information=(RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showProgressDialog("正在上传头像");
			break;
		case AREA_LIST:
			showProgressDialog("请稍后");
			break;
		case MODIFY_FIRST_TALENT:
			showProgressDialog("正在保存");
			break;
		// Opened here but closed by initBase or the failure handlers, since callAfterDataBack has
		// no TALENT_BASE case.
		case TALENT_BASE:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information=(RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			cancelProgressDialog();
			break;
		case AREA_LIST:
			cancelProgressDialog();
			break;
		case MODIFY_FIRST_TALENT:
			cancelProgressDialog();
			break;
			default:
			break;
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information=(RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showTextDialog(baseResult.getMsg());
			// Closes the screen one second after the upload message appears.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case AREA_LIST:
			AreaArrayResult aResult=(AreaArrayResult) baseResult;
			area=aResult.getArea();
			Intent intent = new Intent(mContext, CityPickerActivity.class);
			intent.putExtra("area", area);
			intent.putExtra("location",location);
			// Request code R.id.ll_city routes the picker's result to the city case of
			// onActivityResult.
			startActivityForResult(intent, R.id.ll_city);
			break;
		case MODIFY_FIRST_TALENT:
			showTextDialog(baseResult.getMsg());
			// tempPath is set only when a crop finishes. A non-null value means a new avatar file
			// should be uploaded after the profile is saved. The screen then closes on upload
			// success, not here.
			if (isNull(tempPath)) {
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
				return;
			}
			getNetWorker().fileUpload(user.getToken(), user.getId(), "1",
					tempPath);
			break;
		case TALENT_BASE:
			HemaArrayResult<TalentBase> tResult=(HemaArrayResult<TalentBase>) baseResult;
			// Only the first object of the response is used.
			talentBase=tResult.getObjects().get(0);
			initBase();
			break;
		default:
			break;
		}
	}
		/**
		 * 显示基础信息
		 */
		private void initBase() {
			cancelProgressDialog();
			URL url;
			try {
				// A stored photo path that does not parse as a URL goes to the catch and shows the
				// camera placeholder.
				String avatarPath=talentBase.getPHOTOPATH();
				url = new URL(avatarPath);
				XtomImageTask task=new RczpAvatarTask(avatar, url, this);
				imageWorker.loadImage(task);
			} catch (MalformedURLException e) {
				avatar.setImageResource(R.drawable.img_camera);
			}
			realname.setText(talentBase.getREALNAME());
			// Moves the cursor to the end of each loaded text.
			realname.setSelection(talentBase.getREALNAME().length());
			sex.setText(talentBase.getSEX());
			birthday.setText(talentBase.getDATEOFBIRTH());
			current_city.setText(talentBase.getCURADDR());
			nation.setText(talentBase.getRACE());
			marital_status.setText(talentBase.getMARRIAGE());
			education.setText(talentBase.getTOPESTEDU());
			professional.setText(talentBase.getFIRSTREAL());
			professional.setSelection(talentBase.getFIRSTREAL().length());
			school.setText(talentBase.getSCHOOL());
			school.setSelection(talentBase.getSCHOOL().length());
			regdate.setText(talentBase.getGRADUATETIME());
			
			// Keeps the loaded dates and city values so submit resends them unless the user
			// changes them.
			birth=talentBase.getDATEOFBIRTH();
			graduationTime=talentBase.getGRADUATETIME();
			CURRPLACEID1=talentBase.getCURRPLACEID1();
			CURRENTPLACE=talentBase.getCURRENTPLACE();
			CURRPLACEID2=talentBase.getCURRPLACEID2();
			CUR_CITY=talentBase.getCUR_CITY();
			CURRPLACEID3=talentBase.getCURRPLACEID3();
			CUR_COUNTY=talentBase.getCUR_COUNTY();
			
			// Only a complete three-level name replaces the device location as the picker's start
			// position.
			if(!isNull(CURRENTPLACE)&&!isNull(CUR_CITY)&&!isNull(CUR_COUNTY)){
				location[0]=CURRENTPLACE;
				location[1]=CUR_CITY;
				location[2]=CUR_COUNTY;
			}
		}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information=(RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showTextDialog(baseResult.getMsg());
			break;
		case AREA_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		case MODIFY_FIRST_TALENT:
			showTextDialog(baseResult.getMsg());
			break;
		// Only the profile load closes its dialog here; the other requests close theirs in
		// callAfterDataBack.
		case TALENT_BASE:
			showTextDialog(baseResult.getMsg());
			cancelProgressDialog();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information=(RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		// No server result is used here, so each request gets a fixed message.
		case FILE_UPLOAD:
			showTextDialog("上传失败");
			break;
		case AREA_LIST:
			showTextDialog("获取信息失败");
			break;
		case MODIFY_FIRST_TALENT:
			showTextDialog("保存失败");
			break;
		case TALENT_BASE:
			showTextDialog("获取信息失败");
			cancelProgressDialog();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title); // 标题
		titleLeft = (ImageButton) findViewById(R.id.button_title_left); // 左边按钮
		titleRight = (Button) findViewById(R.id.button_title_right); // 右面按钮
		ll_avatar=(LinearLayout) findViewById(R.id.ll_avatar);
		avatar = (RoundedImageView) findViewById(R.id.avatar); // 头像
		realname=(EditText) findViewById(R.id.realname);
		ll_sex=(LinearLayout) findViewById(R.id.ll_sex);
		sex=(TextView) findViewById(R.id.sex);
		ll_birthday=(LinearLayout) findViewById(R.id.ll_birthday);
		birthday=(TextView) findViewById(R.id.birthday);
		ll_city=(LinearLayout) findViewById(R.id.ll_city);
		current_city=(TextView) findViewById(R.id.current_city);
		ll_nation=(LinearLayout) findViewById(R.id.ll_nation);
		nation=(TextView) findViewById(R.id.nation);
		ll_marital=(LinearLayout) findViewById(R.id.ll_marital);
		marital_status=(TextView) findViewById(R.id.marital_status);
		ll_education=(LinearLayout) findViewById(R.id.ll_education);
		education=(TextView) findViewById(R.id.education);
		professional=(EditText) findViewById(R.id.professional);
		ll_school=(LinearLayout) findViewById(R.id.ll_school);
		school=(EditText) findViewById(R.id.school);
		ll_regdate=(LinearLayout) findViewById(R.id.ll_regdate);
		regdate=(TextView) findViewById(R.id.regdate);
		submit=(Button) findViewById(R.id.submit);
		avatar.setCornerRadius(1000f);
		// Seeds location with the device's current three-level location, which stays the city
		// picker's start until the profile or a pick replaces it.
		location=RczpUtil.getCurrentLocation(mContext);  //获取当前城市的三级列表
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("个人信息");
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in the order name, city ids, school, major; the first failure shows
				// its message and nothing is sent.
				String REALNAME=realname.getText().toString().trim();
				if (isNull(REALNAME)) {
					showTextDialog("请输入真实姓名!");
					return;
				}
				if(isNull(CURRPLACEID1)||isNull(CURRPLACEID2)||isNull(CURRPLACEID3)){
					showTextDialog("请选择所在城市!");
					return;
				}
				String SCHOOL=school.getText().toString().trim();
				// This check has no return; the else branch is what keeps the request from going
				// out.
				if (isNull(SCHOOL)) {
					showTextDialog("请填写毕业院校");
				}else{
					// Values not picked on this screen fall back to the loaded profile, and go
					// empty when it did not load.
					String SEX=null;
					if(sexDic==null){
						SEX=talentBase==null?null:talentBase.getSEX();
					}else{
						SEX=sexDic.getFIELD_VALUE();
					}
					String TOPESTEDU=null;
					if(edu==null){
						TOPESTEDU=talentBase==null?null:talentBase.getTOPESTEDU();
					}else{
						TOPESTEDU=edu.getFIELD_VALUE();
					}
					String FIRSTREAL=professional.getText().toString().trim();
					if (isNull(FIRSTREAL)) {
						showTextDialog("请输入专业");
					} else {
						String RACE=null;
						if(dNation==null){
							RACE=talentBase==null?null:talentBase.getRACE();
						}else {
							RACE=dNation.getFIELD_VALUE();
						}
						String MARRIAGE=null;
						if(maritalDic==null){
							MARRIAGE=talentBase==null?null:talentBase.getMARRIAGE();
						}else{
							MARRIAGE=maritalDic.getFIELD_VALUE();
						}
						// birth and graduationTime go as loaded or picked, and stay null when
						// neither happened.
						getNetWorker().modifyFirstTalent(user.getId(),REALNAME,SEX,birth,
								TOPESTEDU,FIRSTREAL,SCHOOL,graduationTime,
								CURRPLACEID1,CURRENTPLACE,
								CURRPLACEID2,CUR_CITY,
								CURRPLACEID3,CUR_COUNTY,
								user.getToken(),RACE,MARRIAGE);
					}
				}
				
			}
		});
		ll_avatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(mContext).builder().setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", SheetItemColor.Custom, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The camera and album results come back through onActivityResult as
						// request codes 2 and 1.
						imageWay.camera();
					}
				}).addSheetItem("从相册选择", SheetItemColor.Custom, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						imageWay.album();
					}
				}).show();
			}
		});
		ll_sex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first click loads the SEX list and builds the dialog in LoadTask; later
				// clicks show that dialog again.
				if(sexs==null){
					new LoadTask().execute("SEX","1");
				}else{
					sexDialog.showNoDataChange();
				}
			}
		});
		ll_marital.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(maritals==null){
					// "2" tells LoadTask to build the marital dialog rather than the sex dialog.
					new LoadTask().execute("MARRIAGE","2");
				}else{
					maritalDialog.showNoDataChange();
				}
			}
		});
		// 选择出生日期
		ll_birthday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				selectType="1";//1生日   2毕业时间
				if(isNull(birth)){
					// With no birth date, the dialog opens on today's date in yyyy-MM-dd form.
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
					String tempDate=df.format(new Date());
					log_d("tempDate"+tempDate);
					showDateDialog(tempDate);
				}else{
					log_d("birth"+birth);
					showDateDialog(birth);
				}
			}
		});
		//选择当前所在地
		ll_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without the area tree, AREA_LIST is requested first, and its success handler
				// opens the picker.
				if (area==null) {
					getNetWorker().areaList();
				}else{
					Intent intent = new Intent(mContext, CityPickerActivity.class);
					intent.putExtra("area", area);
					intent.putExtra("location",location);
					startActivityForResult(intent, R.id.ll_city);
				}
			}
		});
		//选择最高学历
		ll_education.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, EduListActivity.class);
				// Passes the current choice, else the profile value, under "name"; "key" is
				// SCHOOLAGE here and RACE for the ethnicity list.
				if(edu!=null){
					intent.putExtra("name", edu.getFIELD_VALUE());
				}else{
					if(talentBase!=null&&!isNull(talentBase.getTOPESTEDU())){
						intent.putExtra("name", talentBase.getTOPESTEDU());
					}
				}
				intent.putExtra("title", "学历");
				intent.putExtra("key", "SCHOOLAGE");
				startActivityForResult(intent, R.id.ll_education);
			}
		});
		//选择民族
		ll_nation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reuses EduListActivity with a different key and title; its result still comes
				// back under the "edu" extra.
				Intent intent = new Intent(mContext, EduListActivity.class);
				if(dNation!=null){
					intent.putExtra("name", dNation.getFIELD_VALUE());
				}else{
					if(talentBase!=null&&!isNull(talentBase.getRACE())){
						intent.putExtra("name", talentBase.getRACE());
					}
				}
				intent.putExtra("title", "民族");
				intent.putExtra("key", "RACE");
				startActivityForResult(intent, R.id.ll_nation);
			}
		});
		//选择毕业时间
		ll_regdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a graduation date, the dialog starts on 06-30 of the current year, built
				// as year-06-30.
				if(isNull(graduationTime)){
					StringBuilder tempDate = new StringBuilder();
					tempDate.append(Calendar.getInstance().get(Calendar.YEAR));
					tempDate.append("-");
					tempDate.append("06");
					tempDate.append("-");
					tempDate.append("30");
					log_d("tempDate"+tempDate.toString());
					selectType="2";//1生日   2毕业时间
					showDateDialog(tempDate.toString());
				 }else{
					 selectType="2";//1生日   2毕业时间
					 showDateDialog(graduationTime);
				 }
			}
		});
	}
	/**
	 * 显示日期选择对话框(默认选中日期为date)
	 */
	private void showDateDialog(String date) {
		// One dialog is built on first use and reused; later calls only move it to the given date.
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext,
					date);
			dateDialog.showWithDateNoChange();
			dateDialog
					.setButtonListener(new SelectDateDialog.OnButtonListener() {
						@Override
						public void onConfirmButtonClick(
								SelectDateDialog dialog, String date) {
							// selectType is read when the user confirms, so the date row that
							// opened the dialog last decides which field is written.
							if("1".equals(selectType)){
								birth = date;
								birthday.setText(birth);
							}else{
								regdate.setText(date);
								graduationTime=date;
							}
							dateDialog.cancel();
						}
					});
		} else {
			dateDialog.show(date);
		}
	}
	/**
	 * Loads a dictionary list from the local database off the UI thread, then builds the sex or
	 * marital dialog on the UI thread; params[0] is the dictionary key and params[1] is "1" for
	 * sex or "2" for marital status.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>>{
		private ArrayList<Dictionary> dics;
		private String keytype;

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			dics=dbHelper.select(params[0]);
			keytype=params[1];
			return dics;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(ArrayList<Dictionary> result) {
			cancelProgressDialog();
			if(keytype.equals("1")){
				// Storing the list makes later clicks show this dialog again instead of reloading
				// it.
				sexs=result;
				 sexDialog = new ActionSheetDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(false);
				for(Dictionary dic:result) {
					sexDialog.addSheetItem(dic.getFIELD_VALUE(), SheetItemColor.Custom, new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// The sheet's which is treated as 1-based: the first item, which
								// 1, maps to index 0.
								sexDic=sexs.get(which-1);
								sex.setText(sexDic.getFIELD_VALUE());
							}
					});
				}
				sexDialog.show();
			}else if("2".equals(keytype)){
				maritals=result;
				 maritalDialog = new ActionSheetDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(false);
				for(Dictionary dic:result) {
					maritalDialog.addSheetItem(dic.getFIELD_VALUE(), SheetItemColor.Custom, new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								maritalDic=maritals.get(which-1);
								marital_status.setText(maritalDic.getFIELD_VALUE());
							}
					});
				}
				maritalDialog.show();
			}
		}
	}
}
