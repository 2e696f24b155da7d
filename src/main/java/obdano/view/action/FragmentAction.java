/*
 * Keeps a map from tag key to fragment wrapper and swaps the wrapped fragments into one container
 * of the attached activity. addFragment stores the container id, registers the wrapper and adds or
 * replaces its fragment in the container. setSelection later looks a tag up and replaces the
 * container's content with that fragment. addFragment must run before setSelection, because
 * setSelection uses the container id from the most recent addFragment call.
 */
package obdano.view.action;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 解决Fragment问题(重复生成、多次生成等问题)
 */
public class FragmentAction {
    public static final String TAG = "FragmentAction";

    public interface IItemOnClickListener{
        void onClickListener(Bundle bundle);
    }

    public interface IFragment{
        void handleIntent(Intent intent);
        void setOnClickListener(IItemOnClickListener onClickListener);
        String getTagKey();
        Fragment toFragment();
    }

    private final Activity attachedActivity;
    private String selectedFragment;
    private Map<String, IFragment> fragmentMap;
    private FragmentManager fragmentManager;
    private int layoutId;

    public FragmentAction(Activity attachedActivity){
        this.attachedActivity = attachedActivity;
        this.fragmentMap = new HashMap<>();
        this.fragmentManager = attachedActivity.getFragmentManager();
    }

    public void addFragment(int layoutId, IFragment fragment){
        // Each call overwrites the stored id, so setSelection only ever targets the container from
        // the last call.
        this.layoutId = layoutId;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(this.containsFragment(fragment.getTagKey())){  //避免与之前的fragment重复
            fragmentTransaction.replace(layoutId, fragment.toFragment());
        }else{  //第一次添加fragment
            fragmentTransaction.add(layoutId, fragment.toFragment());
        }

        // A wrapper with an existing key replaces the earlier one in the map.
        this.fragmentMap.put(fragment.getTagKey(), fragment);
        fragmentTransaction.commit();
    }

    public IFragment getFragment(String tag){
        // Unknown tags give null.
        return this.containsFragment(tag) ? this.fragmentMap.get(tag):null;
    }

    public boolean setSelection(String tag){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        boolean flag = true;
        // A tag that was never added, or is null or empty, returns false and leaves the
        // transaction uncommitted.
        if(this.containsFragment(tag) && tag != null && !tag.isEmpty()){
            // Records the tag as selected only on success.
            this.selectedFragment = tag;

            IFragment currFragment = this.getFragment(tag);
            fragmentTransaction.replace(layoutId, currFragment.toFragment());
            fragmentTransaction.show(currFragment.toFragment());

            fragmentTransaction.commit();
        }
        else{
            flag = false;
        }

        return flag;
    }

    private boolean containsFragment(String tag){
        return this.fragmentMap.containsKey(tag);
    }
}
