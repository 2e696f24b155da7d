/*
 * Builds one tab parameter object per tab position from resource ids that a subclass supplies, and
 * keeps the objects in a list for callers to read. The constructor fills the list by calling the
 * subclass's abstract methods, so those methods run before the subclass's own field initializers
 * and constructor body and must not rely on them.
 */
package obdano.view.action;

import obdano.view.param.FragmentTabParam;

import com.obdano.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab参数构造
 */

public abstract class AFragmentTabParamsAction {
    public static final String TAG = "AFragmentTabParamsAction";

    private List<FragmentTabParam> fragmentTabParamList = new ArrayList<>();

    public static int DEFAULT_TABHOST_SELECTED_ITEM = 0;
    public static final int R_LAYOUT_VIEW = R.xml.view_fragment_tab;
    public static final int R_VIEW_ITEM_IMAGE = R.id.view_fragment_tab_bn_image;
    public static final int R_VIEW_ITEM_TITLE = R.id.view_fragment_tab_bn_title;

    public AFragmentTabParamsAction(){
        initParams();
    }

    /**
     * Runs once from the constructor for positions 0 to getFragmentCounts() minus one; a count of
     * zero leaves the list empty.
     */
    private void initParams(){
        for(int i=0;i<getFragmentCounts();i++){
            FragmentTabParam fragmentTabParam = new FragmentTabParam();
            fragmentTabParam.setTitleRStr(getTitleRStr(i));
            fragmentTabParam.setCheckedRDrawable(getCheckedRDrawable(i));
            fragmentTabParam.setUnheckedRDrawable(getUnheckedRDrawable(i));
            fragmentTabParamList.add(fragmentTabParam);
        }
    }

    /**
     * 返回Tab参数列表
     * @return
     */
    public List<FragmentTabParam> getTabParams(){
        // Returns the list field itself, so changes a caller makes show up in later calls.
        return fragmentTabParamList;
    }

    protected abstract int getCheckedRDrawable(int position);
    protected abstract int getUnheckedRDrawable(int position);
    protected abstract int getTitleRStr(int position);
    protected abstract int getFragmentCounts();
}
