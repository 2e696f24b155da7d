/*
 * Contract for an object that builds a content view from an inflater and parent, keeps optional
 * header and footer views, and accepts a background color and key listener.
 */
package obdano.view.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {
    View getInflatedView();

    void addHeader(View header);

    View getView(LayoutInflater inflater, ViewGroup parent);

    void addFooter(View footer);

    View getHeader();

    View getFooter();

    void setBackgroundColor(int color);

    void setOnKeyListener(View.OnKeyListener onKeyListener);
}
