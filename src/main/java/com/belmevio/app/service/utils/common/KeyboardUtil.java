/*
 * Hides or shows the soft keyboard for a view through the system InputMethodManager, recording in
 * keyboardStatus which action it took last. One lazily created instance is shared through
 * getInstance.
 */
package com.belmevio.app.service.utils.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
     private boolean keyboardStatus = false;
     private InputMethodManager inputMethodMgr;
     private static KeyboardUtil instance;
     private KeyboardUtil(){}
     public static KeyboardUtil getInstance(){
         if(instance==null){
             instance=new KeyboardUtil();
         }    
       return instance;  
     }
     
     public void setKeyboardStatus(Context context,View target){
         // 得到InputMethodManager的实例
         inputMethodMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
         // Calls alternate: with the manager active and the flag false, the keyboard is hidden and
         // the flag set to true; the next call shows it and sets the flag back to false. While the
         // manager is not active, each call shows it.
         if (inputMethodMgr.isActive() && !keyboardStatus)
         {
             // 关闭软键盘
             inputMethodMgr.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
             keyboardStatus = true;
         }
         else{
             inputMethodMgr.showSoftInput(target, 0);
             keyboardStatus = false;
         }

     }
     
     public boolean isShow(Context ctxt)
     {
     	inputMethodMgr = (InputMethodManager) ctxt.getSystemService(Context.INPUT_METHOD_SERVICE); 
         // Reports the manager's isActive result, not the keyboardStatus flag.
         return inputMethodMgr.isActive();
     }
 }
