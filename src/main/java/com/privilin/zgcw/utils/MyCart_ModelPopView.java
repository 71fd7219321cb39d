/*
 * Builds a popup that lists car models from the given CarModelBean list, under a header row whose
 * text is set to 不限车型. myPopView inflates the layout and sizes the ListView to the measured height
 * of all adapter rows. It sets the popup to half the screen width and the full screen height, and
 * it marks the Activity window to dim behind it until dismissal clears that flag. The window
 * returned is a new PopupWindow, not this object, and the caller shows it. lvPopFind is only set
 * once myPopView has run, and getLvPopFind returns it.
 */
package com.privilin.zgcw.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.MyCarModelAdapter;
import com.privilin.zgcw.entity.CarModelBean;

import java.util.List;

public class MyCart_ModelPopView extends PopupWindow {

    @BindView(R.id.lv_pop_find)
    ListView lvPopFind;
    private View view;
    private PopupWindow popupWindow;
    @BindView(R.id.pop_linear)
    LinearLayout popLinear;
    private Activity activity;
    private List<CarModelBean> list;

    /**
     * Only stores its arguments; no view exists until myPopView runs.
     */
    public MyCart_ModelPopView(Activity activity, List<CarModelBean> list) {
        this.list = list;
        this.activity = activity;
    }

    public PopupWindow myPopView() {
        View view = View.inflate(activity,R.layout.carmodel_popview, null);
        lvPopFind = (ListView) view.findViewById(R.id.lv_popcar_find);
        popLinear = (LinearLayout) view.findViewById(R.id.pop_linear);
        // The header is added to the ListView, not to the adapter, so adapter.getCount() leaves it
        // out and its height is not in the sum below.
        View headview = View.inflate(activity, R.layout.lv_head, null);
        TextView textView = (TextView) headview.findViewById(R.id.tv_no_select);
        textView.setText("不限车型");
        lvPopFind.addHeaderView(headview);
        MyCarModelAdapter adapter = new MyCarModelAdapter(activity, list);
        lvPopFind.setAdapter(adapter);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        // 为了测量View，需要先指定spec
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        //获取ListView中适配器中的View的数量
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            // listItem是List的每一子项的View
            View listItem = adapter.getView(i, null, lvPopFind);
            //测量View
            listItem.measure(w, h);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lvPopFind.getLayoutParams();
        // ListView的高度 = 其适配器中View的高度总和 + ListView每条分割线的高度*(数量-1)
        params.height = (lvPopFind.getDividerHeight() * (adapter.getCount() - 1)) + totalHeight;
        lvPopFind.setLayoutParams(params);
        // 为了测量View，需要先指定spec
        popLinear.measure(w, h);
        // pop_height is the measured height of the whole content after the list has been resized.
        int pop_height = popLinear.getMeasuredHeight();
        popLinear.getMeasuredWidth();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        Log.e("TAG", "车型width==" + width + "==" + 2 * (width / 4));
        // The division runs first and is integer division: a 1080 px wide screen gives 2 * 270 =
        // 540, and a 1079 px one gives 2 * 269 = 538.
        popupWindow.setWidth(2 * (width / 4));//设置popupView的宽度为父宽度的1/2
        if (pop_height > height) {//当自身高度大于父高度
            popupWindow.setHeight(height);//popupView的高度设置为父高度
        } else {
            popupWindow.setHeight(height);//设置popupView的高度
        }
        // A transparent background drawable together with outside touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//dismiss监听，用于设置背景色透明度复原
                // Restores full opacity and removes the dim flag that is added just after this
                // listener is set, so the Activity looks normal again once the popup closes.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        // The dim flag goes on when the popup is built, not when it is shown, and stays until this
        // popup is dismissed.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return popupWindow;
    }


    public ListView getLvPopFind() {
        return lvPopFind;
    }
}
