/*
 * Collects a new user's profile on the second registration screen, submits it, and then logs the
 * user in. The avatar comes from the camera or the album. Either source goes to the system crop
 * activity, and the cropped file becomes tempPath. Sex options load from the local dictionary
 * database, while the area list is fetched once and cached. Education, city and job are chosen in
 * picker activities that return under the row's layout id as the request code. Save validates the
 * fields and calls clientAdd; success leads to an avatar upload when one exists, then to login,
 * which opens MainActivity, or LoginActivity on failure.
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
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpUtil;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.Item;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.result.AreaArrayResult;
import com.welvatro.rczp.view.ActionSheetDialog;
import com.welvatro.rczp.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welvatro.rczp.view.ActionSheetDialog.SheetItemColor;
import com.welvatro.rczp.view.SelectDateDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;

// 注册2
public class Register2Activity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private LinearLayout ll_avatar , ll_sex, ll_birthday , ll_city , ll_education , ll_school , ll_regdate , ll_ypgw_1 , ll_ypgw_2; 
	private RoundedImageView avatar;
	private EditText realname,professional,school,ypgw_2;
	private TextView sex,birthday,current_city,education,regdate,ypgw_1;
	private SelectDateDialog dateDialog;//日期对话框
	/**
	 * Read from the launching intent in getExras; sent with clientAdd and reused unchanged for the
	 * automatic login afterwards.
	 */
	private String username,password,tempToken;
	/**
	 * Set only when a crop finishes with RESULT_OK; empty means CLIENT_ADD success skips the
	 * upload and logs in straight away.
	 */
	private String tempPath;
	private String cropPath;// the file of the crop in progress; it becomes tempPath once the crop finishes
	private String imagePathCamera;// 拍照获得的图片的地址
	/**
	 * Opens the camera or the album; onActivityResult handles their results as request codes 2 and
	 * 1 respectively.
	 */
	public HemaImageWay imageWay;
	/**
	 * Null until LoadTask has read the sex dictionary; the sex row checks it to decide between
	 * loading and reopening the cached sexDialog.
	 */
	private ArrayList<Dictionary> sexs;
	private DicDBHelper dbHelper;
	private ActionSheetDialog sexDialog;//性别选择
	/**
	 * One date dialog serves both fields, so this must be set before showDateDialog; the confirm
	 * listener reads it only when the user confirms.
	 */
	private String selectType = "1";// 1 出生日期 2 毕业时间
	/**
	 * Cached after the first successful AREA_LIST call, so later taps on the city row open the
	 * picker without a network request.
	 */
	private Area area; // 所有地区信息
	private String graduationTime;
	private String birth;// 出生日期
	private Dictionary sexDic , edu;// 性别 学历
	/**
	 * Optional: when null, clientAdd receives empty strings for its name and id.
	 */
	private Item ypgwItem;
	// 三个地方分别对应的id
	private String HOPE1JOBID1;
	private String HOPE1JOBID2;
	/**
	 * Each of the three ids is filled from the city picker result, in the same order as the three
	 * names below.
	 */
	private String HOPE1JOBID3;
	// 三个地方分别对应的name
	private String HOPEAREA1;
	private String H_CITY1;
	/**
	 * All three names must be non-empty before save is allowed.
	 */
	private String H_DISTRICT1;
	/**
	 * Replaced in findView by RczpUtil.getCurrentLocation. It is sent to the city picker and
	 * overwritten with the picked names.
	 */
	private String[] location = new String[3]; // 当前位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_register2);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			imageWay = new HemaImageWay(mContext, 1, 2);
		} else {
			// Restores the camera file path saved before recreation, so camera() still has a path
			// if imageWay no longer reports one.
			imagePathCamera = savedInstanceState.getString("imagePathCamera");
			imageWay = new HemaImageWay(mContext, 1, 2);
		}		
		// Used off the main thread by LoadTask.doInBackground.
		dbHelper = DicDBHelper.get(mContext);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			// Keeps the camera output path across recreation while the camera app is in front.
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so every field keeps its previous value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 相册选取裁剪
				album(data);
				break;
			case 2:// 相机裁剪
				camera();
				break;
			case 3:// 完成裁剪
				// getTempFile set cropPath when the crop was launched. Promoting it only here
				// means a cancelled crop leaves the earlier avatar in place.
				tempPath = cropPath;
				imageWorker.loadImage(new XtomImageTask(avatar, tempPath,
						mContext, new XtomImageTask.Size(180, 180)));
				break;
			// Both extras hold exactly three parts joined by ">"; with "A>B>C", names go to
			// HOPEAREA1, H_CITY1 and H_DISTRICT1 in that order.
			case R.id.ll_city:
				String names = data.getStringExtra("names");
				String ids = data.getStringExtra("ids");
				log_d("names" + names + "ids" + ids);
				String[] nameArray = names.split(">");
				location[0] = HOPEAREA1 = nameArray[0];
				location[1] = H_CITY1 = nameArray[1];
				location[2] = H_DISTRICT1 = nameArray[2];
				String[] idArray = ids.split(">");
				HOPE1JOBID1 = idArray[0];
				HOPE1JOBID2 = idArray[1];
				HOPE1JOBID3 = idArray[2];
				// A repeated first and second name is shown once: "X>X>Y" displays "XY", while
				// "A>B>C" displays "ABC".
				if (HOPEAREA1.equals(H_CITY1)) {
					current_city.setText(HOPEAREA1+H_DISTRICT1);
				} else {
					current_city.setText(HOPEAREA1+H_CITY1+H_DISTRICT1);
				}
				break;
			case R.id.ll_education: // 完善学历
				edu = (Dictionary) data.getSerializableExtra("edu");
				education.setText(edu.getFIELD_VALUE());
				break;
			case R.id.ll_ypgw_1:
				ypgwItem = (Item) data.getSerializableExtra("item");
				ypgw_1.setText(ypgwItem.getNAME());
				break;
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void camera() {
		// An empty path from imageWay falls back to the value restored in onCreate.
		String path = imageWay.getCameraImage();
		if (!isNull(path)) {
			imagePathCamera = path;
		}
		log_i("imagePathCamera=" + imagePathCamera);
		editImage(imagePathCamera, 3);
	}

	@SuppressWarnings("deprecation")
	private void album(Intent data) {
		// A null intent is ignored. Otherwise the content Uri is resolved to a file path through
		// the MediaStore DATA column with a CursorLoader, and the path is read asynchronously in
		// the listener.
		if (data != null) {
			Uri selectedImageUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0, new OnLoadCompleteListener<Cursor>() {
				@Override
				public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// Only the first row is read; the selected Uri identifies a single image.
					cursor.moveToFirst();
					String imagepath = cursor.getString(column_index);
					editImage(imagepath, 3);// 裁剪
					// Stopped and closed once the path is read, so the listener does not fire
					// again for this loader.
					loader.stopLoading();
					cursor.close();
				}
			});
			loader.startLoading();// 开始load
		}
	}

	private void editImage(String path, int requestCode) {
		File file = new File(path);
		startPhotoZoom(Uri.fromFile(file), requestCode);
	}

	/**
	 * 裁剪图片
	 */
	@SuppressWarnings("deprecation")
	private void startPhotoZoom(Uri uri, int requestCode) {
		// Both aspect values and both output sizes are RczpConfig.IMAGE_WIDTH, giving a square
		// crop of IMAGE_WIDTH by IMAGE_WIDTH pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// getTempUri sets cropPath as a side effect, and the result handler for request code 3
		// relies on it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", RczpConfig.IMAGE_WIDTH);
		intent.putExtra("aspectY", RczpConfig.IMAGE_WIDTH);
		// outputX , outputY 是裁剪图片宽高
		intent.putExtra("outputX", RczpConfig.IMAGE_WIDTH);
		intent.putExtra("outputY", RczpConfig.IMAGE_WIDTH);
		// The cropped image is written to the EXTRA_OUTPUT file rather than returned in the result
		// intent.
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取保存裁剪图片的Uri
	 * 
	 * @return Uri
	 */
	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * 获取保存裁剪的图片
	 * 
	 * @return 返回文件
	 */
	private File getTempFile() {
		String savedir = XtomFileUtil.getTempFileDir(mContext);
		File dir = new File(savedir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// XtomBaseUtil.getFileName supplies the file name. A failure of createNewFile is ignored
		// and the File is returned anyway.
		cropPath = savedir + XtomBaseUtil.getFileName() + ".jpg";
		File file = new File(cropPath);
		try {
			file.createNewFile();
		} catch (IOException ex) {
		}
		return file;
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			showProgressDialog("正在登录");
			break;
		case FILE_UPLOAD:
			showProgressDialog("正在上传头像");
			break;
		case CLIENT_ADD:
			showProgressDialog("正在保存注册信息");
			break;
		case AREA_LIST:
			showProgressDialog("请稍后");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
		case FILE_UPLOAD:
		case CLIENT_ADD:
		case AREA_LIST:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// Only the first returned user is used. The credentials are saved to shared
			// preferences before every activity is finished and MainActivity opens.
			HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
			User user = uResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			XtomSharedPreferencesUtil.save(mContext, "username", username);
			XtomSharedPreferencesUtil.save(mContext, "password", password);
			XtomActivityManager.finishAll();
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
			break;
		case FILE_UPLOAD:
			// The account already exists at this point, so login follows the upload.
			getNetWorker().clientLogin(username, password);
			log_i("注册成功");
			break;
		case CLIENT_ADD:
			// Without a cropped avatar the flow goes straight to login. Otherwise the upload uses
			// the two keys from the first object of the clientAdd response.
			if (isNull(tempPath)) {
				getNetWorker().clientLogin(username, password);
				log_i("注册成功");
			} else {
				HemaArrayResult<BaseModel> sResult = (HemaArrayResult<BaseModel>) baseResult;
				BaseModel model = sResult.getObjects().get(0);
				getNetWorker().fileUpload(model.getStrKey2(),
						model.getStrKey1(), "1", tempPath);
			}
			break;
		case AREA_LIST:
			// Caches the area list, then opens the picker exactly as a later tap on the city row
			// would.
			AreaArrayResult aResult = (AreaArrayResult) baseResult;
			area = aResult.getArea();
			Intent intent = new Intent(mContext, CityPickerActivity.class);
			intent.putExtra("area", area);
			intent.putExtra("location", location);
			startActivityForResult(intent, R.id.ll_city);
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// The account was created before login, so a failed login sends the user to the login
			// screen instead of back to this form.
			toLogin();
			break;
		case FILE_UPLOAD:
			// A failed upload does not block registration; login still follows.
			log_i("头像上传失败");
			getNetWorker().clientLogin(username, password);
			break;
		case CLIENT_ADD:
			// Registration was not saved, so the user stays on the form with the server message.
			showTextDialog(baseResult.getMsg());
			break;
		case AREA_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	private void toLogin() {
		XtomActivityManager.finishAll();
		Intent it = new Intent(mContext, LoginActivity.class);
		startActivity(it);
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			toLogin();
			break;
		case FILE_UPLOAD:
			log_i("头像上传失败");
			getNetWorker().clientLogin(username, password);
			break;
		case CLIENT_ADD:
			showTextDialog("保存注册信息失败");
			break;
		case AREA_LIST:
			showTextDialog("获取信息失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.text_title);
		titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		titleRight = (Button) this.findViewById(R.id.button_title_right);
		ll_avatar = (LinearLayout) findViewById(R.id.ll_avatar);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		realname = (EditText) findViewById(R.id.realname);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		sex = (TextView) findViewById(R.id.sex);
		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
		birthday = (TextView) findViewById(R.id.birthday);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		current_city = (TextView) findViewById(R.id.current_city);
		ll_education = (LinearLayout) findViewById(R.id.ll_education);
		education = (TextView) findViewById(R.id.education);
		professional = (EditText) findViewById(R.id.professional);
		ll_school = (LinearLayout) findViewById(R.id.ll_school);
		school = (EditText) findViewById(R.id.school);
		ll_regdate = (LinearLayout) findViewById(R.id.ll_regdate);
		regdate = (TextView) findViewById(R.id.regdate);
		ll_ypgw_1 = (LinearLayout) findViewById(R.id.ll_ypgw_1);
		ypgw_1 = (TextView) findViewById(R.id.ypgw_1);
		ll_ypgw_2 = (LinearLayout) findViewById(R.id.ll_ypgw_2);
		ypgw_2 = (EditText) findViewById(R.id.ypgw_2);
		// A radius far larger than the view draws the avatar as a circle.
		avatar.setCornerRadius(1000);
		location = RczpUtil.getCurrentLocation(mContext);
	}

	@Override
	protected void getExras() {
		username = mIntent.getStringExtra("username");
		password = mIntent.getStringExtra("password");
		tempToken = mIntent.getStringExtra("tempToken");
		log_i("username = " + username);
	}

	@Override
	protected void setListener() {
		titleText.setText("完善资料");
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("保存");
		titleRight.setOnClickListener(new FinishListener()); // 保存注册信息
		// 头像：拍照或相册选择
		ll_avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(mContext).builder().setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem("拍照", SheetItemColor.Custom,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										imageWay.camera();
									}
								})
						.addSheetItem("从相册选择", SheetItemColor.Custom,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										imageWay.album();
									}
								}).show();
			}
		});
		// 性别选择
		ll_sex.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (sexs == null) {
					// The first tap loads dictionary "SEX" with keytype "1", which LoadTask turns
					// into sexDialog; later taps reuse that dialog.
					new Register2Activity.LoadTask().execute("SEX", "1");
				} else {
					sexDialog.showNoDataChange();
				}
			}
		});
		// 出生日期
		ll_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectType = "1";
				// With no birth date yet, the dialog starts at today's date in yyyy-MM-dd form.
				if (isNull(birth)) {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					String tempDate = df.format(new Date());
					log_d("tempDate" + tempDate);
					showDateDialog(tempDate);
				}else{
					log_d("birth" + birth);
					showDateDialog(birth);
				}
			}
		});
		// 期望工作地
		ll_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no cached area, the picker opens from the AREA_LIST success callback once
				// the list arrives.
				if (area == null) {
					getNetWorker().areaList();
				} else {
					Intent intent = new Intent(mContext, CityPickerActivity.class);
					intent.putExtra("area", area);
					intent.putExtra("location", location);
					startActivityForResult(intent, R.id.ll_city);
				}
			}
		});
		// 完善学历
		ll_education.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EduListActivity.class);
				// Passes the current choice so the list can reflect it; on the first visit no name
				// is sent.
				if (edu!=null) {
					intent.putExtra("name", edu.getFIELD_VALUE());
				}
				intent.putExtra("title", "学历");
				intent.putExtra("key", "SCHOOLAGE");
				startActivityForResult(intent, R.id.ll_education);
			}
		});
		// 毕业时间
		ll_regdate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Without a previous choice the dialog starts at June 30 of the current year,
				// built as "YYYY-06-30".
				if (graduationTime == null ) {
					StringBuilder tempDate = new StringBuilder();
					tempDate.append(Calendar.getInstance().get(Calendar.YEAR));
					tempDate.append("-");
					tempDate.append("06");
					tempDate.append("-");
					tempDate.append("30");
					log_d("tempDate" + tempDate.toString());
					selectType = "2";
					showDateDialog(tempDate.toString());
				}else {
					selectType = "2";
					showDateDialog(graduationTime);
				}				
			}
		});
		// 应聘岗位
		ll_ypgw_1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "2");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_ypgw_1);
			}
		});
	}

	/**
	 * 保存注册信息
	 */
	private class FinishListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Fields are checked in a fixed order, and the first missing one shows its message and
			// stops the save. The job item is optional, but the typed job text is required.
			String REALNAME = realname.getText().toString().trim();// 获取姓名
			if (isNull(REALNAME)) {
				showMessageDialog("请输入真实姓名");
				return;
			}
			if (sexDic == null) {
				showMessageDialog("请选择性别");
				return;
			}
			if (isNull(birth)) {
				showMessageDialog("请选择出生日期");
				return;
			}
			if(edu == null ){
				showMessageDialog("请选择学历信息");
				return;
			}
			String FIRSTREAL = professional.getText().toString().trim();// 获取专业
			if (isNull(FIRSTREAL)) {
				showMessageDialog("请输入专业");
				return;
			}
			String SCHOOL = school.getText().toString().trim();// 获取毕业院校
			if (isNull(SCHOOL)) {
				showMessageDialog("请填写毕业院校");
				return;
			}
			if(isNull(graduationTime)){
				showMessageDialog("请选择毕业时间");
				return;
			}
			String ypgwName , ypgwId; 
			if (ypgwItem == null) {
				ypgwName = "";
				ypgwId = "";
			}else {
				ypgwName = ypgwItem.getNAME();
				ypgwId = ypgwItem.getID();
			}
			String JOBTYPE1 = ypgw_2.getText().toString().trim();
			if (isNull(JOBTYPE1)) {
				showMessageDialog("请输入应聘岗位");
				return;
			}			
			// All three location names come from the city picker, so this fails until a pick has
			// been confirmed.
			if (isNull(HOPEAREA1)||isNull(H_CITY1)||isNull(H_DISTRICT1)){
				showMessageDialog("请选择期望工作地");
				return;
			}
			// Argument order must match the clientAdd parameter list; ids and names for the three
			// levels alternate.
			getNetWorker().clientAdd(username, password, tempToken, REALNAME, sexDic.getFIELD_VALUE(), birth 
					, edu.getFIELD_VALUE(), FIRSTREAL, SCHOOL, graduationTime , JOBTYPE1 , ypgwName , HOPE1JOBID1, HOPEAREA1, HOPE1JOBID2
					, H_CITY1, HOPE1JOBID3, H_DISTRICT1 , ypgwId);			
		}
	}

	/**
	 * 选择日期
	 * 
	 * @param date
	 */
	private void showDateDialog(String date) {
		// The dialog is built once and shown with the first date passed in. Later calls reuse it
		// through show(date), keeping the one confirm listener.
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext, date);
			dateDialog.showWithDateNoChange();
			dateDialog.setButtonListener(new SelectDateDialog.OnButtonListener() {
				@Override
				public void onConfirmButtonClick(SelectDateDialog dialog,
						String new_date) {
					// Any value other than "1" is treated as graduation time.
					if ("1".equals(selectType)) {
						birth = new_date;
						birthday.setText(birth);
					} else {
						regdate.setText(new_date);
						graduationTime = new_date;
					}
					dateDialog.cancel();
				}
			});
		} else {
			dateDialog.show(date);
		}
	}
	
	/**
	 * params[0] is the dictionary key read from the database off the main thread; params[1]
	 * selects how onPostExecute uses the rows.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {
		private String keytype;
		private ArrayList<Dictionary> dics;

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			dics = dbHelper.select(params[0]);
			keytype = params[1];
			return dics;
		}

		protected void onPreExecute() {
			showProgressDialog("请稍后");
		};

		@Override
		protected void onPostExecute(final ArrayList<Dictionary> result) {
			cancelProgressDialog();
			// Only keytype "1" is handled: the rows become the cached sex list and one sheet item
			// per row.
			if (keytype.equals("1")) {
				sexs = result;
				sexDialog = new ActionSheetDialog(mContext).builder()
						.setCancelable(false).setCanceledOnTouchOutside(false);
				for (Dictionary dic : result) {
					sexDialog.addSheetItem(dic.getFIELD_VALUE(),
							SheetItemColor.Custom,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// 选项序号从 1 开始
									sexDic = sexs.get(which - 1);
									sex.setText(sexDic.getFIELD_VALUE());
								}
							});
				}
				sexDialog.show();
				return;
			}
		}
	}
	
}
