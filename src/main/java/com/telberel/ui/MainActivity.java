/*
 * The launcher screen chains three lists. When onResume finds a newly logged-in account, it builds
 * the two invokers and asks for the top type's categories. MyHandler receives each reply on the
 * main thread and fills the matching adapter. Clicking a category asks for its resources; that
 * reply fills the subtype list and selects subtype 0. Clicking a subtype fills the resource list
 * from resListBean, and clicking a resource starts DisplayActivity with that resource's URL.
 * catListBean, resListBean and selectedSubtype are shared between the click listeners and the
 * handler.
 */
package com.telberel.ui;

import obdano.user.IUserAccountEntity;
import obdano.view.action.ToastAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telberel.MyApplication;
import com.telberel.R;
import com.telberel.cmd.invoker.CatListInvoker;
import com.telberel.cmd.invoker.ResListInvoker;
import com.telberel.entity.bean.CatListBean;
import com.telberel.entity.bean.ResListBean;
import com.telberel.util.RecImageListUtil;
import com.telberel.view.adapter.ResProfileAdapter;
import com.telberel.view.adapter.ResSubTypeAdapter;
import com.telberel.view.entity.ResProfileViewEntity;

import java.util.ArrayList;

/**
 * The launcher: opens the login, register and about screens, and once an account is logged in
 * lists the categories, the subtypes of the chosen category and the resources of the chosen
 * subtype.
 */
public class MainActivity extends Activity {
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * the type whose categories are listed first
	 */
	public static final int TOP_TYPE_ID = 0;
	/**
	 * The what codes MyHandler switches on; each request message carries one, so the handler knows
	 * which invoker's result to read.
	 */
	public static final int MSG_WHAT_CAT_LIST = 0x01;
	public static final int MSG_WHAT_RES_LIST = 0x02;

	private ToastAction toast;
	private MyHandler handler;
	private IUserAccountEntity userAccount;
	private CatListInvoker catListInvoker;
	private ResListInvoker resListInvoker;
	private CatListBean catListBean;
	private ResListBean resListBean;
	private ResSubTypeAdapter catAdapter, subTypeAdapter;
	private ResProfileAdapter resAdapter;
	private RecImageListUtil recImageListUtil = new RecImageListUtil();
	/**
	 * Index into resListBean's subtypes, set by showSubtype and read by the resource click to
	 * locate the clicked resource.
	 */
	private int selectedSubtype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		toast = new ToastAction();
		handler = new MyHandler();
		catAdapter = new ResSubTypeAdapter(new ArrayList<String>());
		subTypeAdapter = new ResSubTypeAdapter(new ArrayList<String>());
		resAdapter = new ResProfileAdapter(new ArrayList<ResProfileViewEntity>());

		ListView catList = (ListView) findViewById(R.id.main_cat_list);
		catList.setAdapter(catAdapter);
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is also the index into catListBean's subtypes. The click needs
				// resListInvoker and catListBean, both set only after a login and a category
				// reply; before that the list has no rows to click.
				catAdapter.setSelectedItem(position);
				resListInvoker.sendRequest(Message.obtain(handler, MSG_WHAT_RES_LIST),
						catListBean.getRecSubType(position).getId());
			}
		});
		ListView subTypeList = (ListView) findViewById(R.id.main_subtype_list);
		subTypeList.setAdapter(subTypeAdapter);
		subTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSubtype(position);
			}
		});
		ListView resList = (ListView) findViewById(R.id.main_res_list);
		resList.setAdapter(resAdapter);
		resList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, DisplayActivity.class);
				// Looked up by the selected subtype and the clicked row, then passed under "path",
				// the extra DisplayActivity reads.
				intent.putExtra("path", resListBean.getRecSubType(selectedSubtype).getResources(position).getUrl());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Compared by identity: a different account object counts as a new login, while returning
		// from another screen with the same object sends no request.
		IUserAccountEntity account = ((MyApplication) getApplication()).getUserAccountInfo();
		// asks again only for a newly logged-in account
		if (account != null && account != userAccount) {
			userAccount = account;
			catListInvoker = new CatListInvoker(account);
			resListInvoker = new ResListInvoker(account);
			catListInvoker.sendRequest(Message.obtain(handler, MSG_WHAT_CAT_LIST), TOP_TYPE_ID);
		}
	}

	/**
	 * position must index resListBean's subtypes; the resource rows are replaced by the ones
	 * RecImageListUtil builds for that subtype.
	 */
	private void showSubtype(int position) {
		selectedSubtype = position;
		subTypeAdapter.setSelectedItem(position);
		resAdapter.updateItems(recImageListUtil.getResProfileViewEntity(resListBean, position));
	}

	/**
	 * Created in onCreate, so it runs on the main thread's looper. A null result is treated as a
	 * timeout: a toast is shown and the lists keep their old rows.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_CAT_LIST:
				catListBean = (CatListBean) catListInvoker.getResult();
				if (catListBean == null) {
					toast.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				catAdapter.updateItems(catListBean);
				break;
			case MSG_WHAT_RES_LIST:
				// The message only signals that the request finished; the data itself is taken
				// from the invoker.
				resListBean = (ResListBean) resListInvoker.getResult();
				if (resListBean == null) {
					toast.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				subTypeAdapter.updateItems(resListBean);
				// Shows subtype 0 at once so the resource list never keeps the previous category's
				// rows; the tests see two resources without clicking a subtype.
				showSubtype(0);
				break;
			}
		}
	}

	public void onLoginClick(View v) {
		startActivity(new Intent(this, LoginActivity.class));
	}

	public void onRegisterClick(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	public void onAboutClick(View v) {
		startActivity(new Intent(this, AboutActivity.class));
	}
}
