/*
 * Plain holder for one tab's settings: a title string resource id, checked and unchecked drawable
 * resource ids, and a string key. Values are filled in through setters after the empty constructor
 * runs. Ids never set stay 0, and the key stays null.
 */
package obdano.view.param;

public class FragmentTabParam {
    public static final String TAG = "FragmentTabParam";

    private int titleRStr;
    private int checkedRDrawable;
    private int uncheckedRDrawable;
    // 一个模块编码作为一个Fragment的唯一键值做处理
    private String fragmentKey;

    public FragmentTabParam(){
    }

    public void setTitleRStr(int titleRStr) {
        this.titleRStr = titleRStr;
    }

    public void setCheckedRDrawable(int checkedRDrawable) {
        this.checkedRDrawable = checkedRDrawable;
    }

    public void setUnheckedRDrawable(int uncheckedRDrawable) {
        this.uncheckedRDrawable = uncheckedRDrawable;
    }

    public void setKey(String key) {
        this.fragmentKey = key;
    }

    public String getKey() {
        return fragmentKey;
    }

    public int getTitleRStr() {
        return titleRStr;
    }

    public int getCheckedRDrawable() {
        return checkedRDrawable;
    }

    public int getUnheckedRDrawable() {
        return uncheckedRDrawable;
    }
}
