/*
 * Hosts a set of fragments behind a bottom tab bar, with subclasses supplying the fragments and
 * the tab parameters. onCreate registers each fragment with a FragmentAction and pairs tab i with
 * fragment i by copying the fragment's tag key into that tab's param. It then selects the default
 * tab, and clicks on a different tab switch fragments through the same selection path. The back
 * key is consumed on press and handled on release: a first press shows a prompt, and a second
 * press within two seconds ends the process.
 */
package obdano.ui;

import obdano.intent.IntentAction;
import obdano.math.StringAction;
import obdano.view.action.AFragmentTabParamsAction;
import obdano.view.action.FragmentAction;
import obdano.view.action.ToastAction;
import obdano.view.adapter.FragmentTabAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obdano.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AMainFragmentesActivity extends Activity {
	private static final String TAG = "MainActivity";
	/**
	 * Index of the tab currently shown; -1 until setFragmentSelection succeeds, and clicks on this
	 * index are ignored.
	 */
	private int currFun = -1;
	private GridView tabBarGrid;
	private FragmentTabAdapter fragmentTabAdapter;
	private AFragmentTabParamsAction tabParamsAction;
	private List<FragmentAction.IFragment> fragmentList;
	private FragmentAction fragmentAction;
	private ToastAction toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_fragment);

		tabBarGrid = (GridView) findViewById(R.id.bottom_tab_bar);

		fragmentList = initFragment();
		fragmentAction = new FragmentAction(this);
		for (FragmentAction.IFragment fragment : fragmentList) {
			fragmentAction.addFragment(R.id.fragment_container, fragment);
		}
		toast = new ToastAction();

		tabParamsAction = getFragmentTabParamsAction();
		// Tab i selects fragment i: each tab param takes that fragment's key.
		for (int i = 0; i < fragmentList.size() && i < tabParamsAction.getTabParams().size(); i++) {
			tabParamsAction.getTabParams().get(i).setKey(fragmentList.get(i).getTagKey());
		}
		fragmentTabAdapter = new FragmentTabAdapter(tabParamsAction
				.getTabParams());
		setFragmentSelection(AFragmentTabParamsAction.DEFAULT_TABHOST_SELECTED_ITEM);
		tabBarGrid.setAdapter(fragmentTabAdapter);
		// one row: a column for each tab
		tabBarGrid.setNumColumns(tabParamsAction.getTabParams().size());
		tabBarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				if (currFun != position) {
					setFragmentSelection(position);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the press keeps the default back handling from finishing the activity; the
			// release handler decides what happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 重新登录
	 */
	public void reLogin(String hostActivity) {
		//跳转到登录界面
		try {
			if (StringAction.isAvailable(hostActivity)) {
				IntentAction.startActivityByClass(AMainFragmentesActivity.this, hostActivity, null);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// The activity finishes whether or not a start was attempted or succeeded.
		finish();
	}

	protected abstract List<FragmentAction.IFragment> initFragment();

	protected abstract AFragmentTabParamsAction getFragmentTabParamsAction();

	private void setFragmentSelection(int position) {
		String fragmentKey = tabParamsAction.getTabParams().get(position)
				.getKey();
		// The tab marker and currFun change only when FragmentAction accepts the key, so a tab
		// without a matching fragment leaves the current selection as it was.
		if (fragmentAction.setSelection(fragmentKey)) {
			fragmentTabAdapter.setSelectedItem(position);
			currFun = position;
		}
	}

	private boolean isExit = false;

	private void exit() {
		if (!isExit) {
			isExit = true;
			toast.makeToast(R.string.prompt_exit_by_double_back,
					Toast.LENGTH_SHORT);
			Timer tExit = new Timer();
			// After 2000 ms the flag clears, so the two presses must come within two seconds; the
			// timer cancels itself after running its one task.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel();
				}
			}, 2000);
		} else {
			// A second press inside the window ends the whole process, not just this activity.
			System.exit(0);
		}
	}

}
