/*
 * Shows a full-screen PopupWindow over an Activity with a message and a spinning image, as a
 * loading overlay. The constructor inflates the layout and wires the touch handling; show() posts
 * the popup to the decor view and starts the rotation, and dismiss() posts its removal the same
 * way. A single tap closes it only when isCanDismiss was true, while repeated long presses close
 * it in any case. Both posts go through the same decor view, so show and dismiss run in the order
 * they were called.
 */
package com.garrono.djb.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrono.djb.R;

@SuppressWarnings("deprecation")
/** 
 * 自定义弹窗 
 */   
public class MyDialog {  
      
    View view;  
    ImageView imageView;  
    PopupWindow mPopupWindow;  
      
    Activity context;  
      
    AlertDialog.Builder builder;  
    AlertDialog alertDialog;  
  
    public MyDialog(Activity context,String text,final boolean isCanDismiss){  
        this.context=context;  
        view=View.inflate(context, R.layout.dialog_view, null);  
        imageView=(ImageView) view.findViewById(R.id.dialog_img);  
          
        TextView textView=(TextView) view.findViewById(R.id.dialog_text);  
        textView.setText(text);
          
        mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
        // Focusable so that the popup takes key and touch focus while it is shown.
        mPopupWindow.setFocusable(true);
          
          
        //多次长按后关闭弹窗  
        view.setOnLongClickListener(new View.OnLongClickListener() {  
              
            @Override  
            public boolean onLongClick(View v) {  
                // count starts at 0 and is checked before it is incremented, so the third long
                // press dismisses: 0 to 1, 1 to 2, then 2>1 triggers; count is never reset, and
                // returning false leaves the press unconsumed.
                if(count>1){  
                    dismiss();  
                }  
                count++;  
                return false;  
            }  
        });  
        view.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                if(isCanDismiss)  
                dismiss();  
            }  
        });  
    }  
      
    //长按次数计数  
    private int count=0;  
    public void show(){  
          
        Runnable action = new Runnable() {  
            @Override  
            public void run() {  
                //防止抖动时拒绝访问  
                if (mPopupWindow != null) {  
                mPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,  
                        0, 0);  
                }  
            }  
        };  
        // Posting delays showAtLocation until the decor view's queue runs, so show() can be called
        // before the window is attached.
        context.getWindow().getDecorView().post(action);  
          
        //添加旋转动画   
        RotateAnimation rotateAnimation=new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);  
        rotateAnimation.setInterpolator(new LinearInterpolator());   
        rotateAnimation.setDuration(1000);   
        rotateAnimation.setRepeatMode(Animation.RESTART);  
        rotateAnimation.setRepeatCount(Animation.INFINITE);  
        rotateAnimation.setFillAfter(true);  
        imageView.startAnimation(rotateAnimation);  
    }  
      
      
      
    public void dismiss(){  
        Runnable action = new Runnable() {  
            @Override  
            public void run() {  
                //防止抖动时拒绝访问  
                while (mPopupWindow.isShowing()) {  
                    mPopupWindow.dismiss();  
                }  
            }  
        };  
        context.getWindow().getDecorView().post(action);  
    }  
  
}
