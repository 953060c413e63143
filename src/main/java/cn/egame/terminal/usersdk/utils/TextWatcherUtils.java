/*
 * Watches text edits: after each change it shows or hides a view by whether the text is empty,
 * enables a submit button once its input boxes hold text, and trims text past a weighted length
 * limit. Each constructor fills a different set of fields, and afterTextChanged acts only on the
 * ones set. The limit uses the sequence saved by beforeTextChanged and strlength, which counts
 * non-ASCII chars as two.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入框监听：显示清空按钮，控制提交按钮状态，限制输入长度
 */
public class TextWatcherUtils implements TextWatcher {
	private EditText mEditText;
	private View mButton;
	private Button mButtonSubmmit;
	private EditText mEditTextPre;
	private EditText mEditTextNext;
	private CheckBox mCheckBox;
	private CharSequence temp;// 监听前的文本
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置
	/**
	 * Limit in strlength units; only the Context constructor sets it, together with editText, ctx
	 * and toastInfo.
	 */
	private int length;
	private EditText editText;
	/**
	 * String resource id of the over-limit toast; 0 shows none.
	 */
	private int toastInfo;
	private Context ctx;

	/**
	 * 一个EditText与一个Button对输入内容的监听
	 * 
	 * @param editText
	 * @param button
	 */
	public TextWatcherUtils(EditText editText, Button button) {
		mEditText = editText;
		mButtonSubmmit = button;
	}

	/**
	 * 一个EditText与两个Button
	 * 
	 * @param editText
	 * @param tButton
	 * @param submitButton
	 */
	public TextWatcherUtils(EditText editText, Button tButton, Button submitButton) {
		mEditText = editText;
		mButton = tButton;
		mButtonSubmmit = submitButton;
	}

	/**
	 * 一个EditText与一个View,一个Button
	 * 
	 * @param editText
	 * @param button
	 * @param submitButton
	 */
	public TextWatcherUtils(EditText editText, View button, Button submitButton) {
		mEditText = editText;
		mButton = button;
		mButtonSubmmit = submitButton;
	}

	/**
	 * EditText限制输入字符长度
	 * 
	 * @param length
	 * @param editText
	 */
	public TextWatcherUtils(Context context,int length, EditText editText,int toastInfo) {
		this.ctx = context;
		this.length = length;
		this.editText = editText;
		this.toastInfo = toastInfo;
	}
	
	/**
	 * 两个EditText同时输入内容，与一个Button对输入内容的监听
	 * @param editText
	 * @param eTextNext
	 * @param view
	 * @param submitButton
	 */
	public TextWatcherUtils(EditText editText, EditText eTextNext, Button view,
			Button submitButton) {
		mEditTextPre = editText;
		mEditTextNext = eTextNext;
		mButton = view;
		mButtonSubmmit = submitButton;
	}
	
	/**
	 * 【有+输入框 有x按钮 有+CheckBox+提交按钮】
	 * @param editText
	 * @param view
	 * @param submitButton
	 * @param checkBox
	 */
	public TextWatcherUtils(EditText editText, Button view,
			Button submitButton, CheckBox checkBox) {
		mEditText = editText;
		mButton = view;
		mButtonSubmmit = submitButton;
		mCheckBox = checkBox;
	}

	/**
	 * 输入框监听
	 * 
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (mButton != null) {
			if (editable.toString().length() > 0) {
				mButton.setVisibility(View.VISIBLE);
			} else {
				mButton.setVisibility(View.GONE);
			}
		}

		if (mButtonSubmmit != null) {
			// 两个EditText输入
			if (mEditTextPre != null && mEditTextNext != null) {
				// Reads both boxes directly rather than editable.
				if (mEditTextPre.getText().toString().length() > 0
						&& mEditTextNext.getText().toString().length() > 0) {
					mButtonSubmmit.setEnabled(true);
				} else {
					mButtonSubmmit.setEnabled(false);
				}
			} else {
				if (mEditText != null) {
					if (mEditText.getText().toString().length() > 0) {
						// With a checkbox the button is enabled only while it is checked; an
						// unchecked box leaves the state as it was.
						if(mCheckBox == null){
							mButtonSubmmit.setEnabled(true);
						}else{
							if(mCheckBox.isChecked()){
								mButtonSubmmit.setEnabled(true);
							}
						}
					} else {
						mButtonSubmmit.setEnabled(false);
					}
				}
			}
		}
		
		// Any exception here is discarded, including the one raised when editText was never set,
		// which ends the call for watchers from the other constructors.
		try{
		selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // Example: "ab中" counts 1+1+2 = 4, which is over a limit of 3.
        if (strlength(temp.toString()) > length) {
            if (toastInfo != 0) {
                Toast.makeText(ctx,
                        ctx.getString(toastInfo), Toast.LENGTH_SHORT).show();
            }
            // With a selected range after position 0, the char before it through its end is
            // removed and the cursor is set to the old start index.
            if (selectionStart > 0 && selectionEnd > selectionStart) {
                editable.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(editable);
                editText.setSelection(tempSelection);
            } else {
                // Otherwise the text after the longest fitting prefix is cut: "ab中d" with limit 3
                // keeps 2 chars, "ab"; the cursor moves to the end only if the result fits.
                editable.delete(strlength(temp.toString(), length), temp.length());
                if(strlength(editable.toString()) <= length){
                    editText.setText(editable);
                    editText.setSelection(editText.length());
                }
            }
        }
		} catch(Exception e){}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	public static int strlength(String cs) {
		if (cs == null) {
			return 0;
		}
		char[] c = cs.toCharArray();
		int len = 0;
		for (int i = 0; i < c.length; i++) {
			len++;
			if (!isAscii(c[i])) {
				len++;
			}
		}
		return len;
	}

	/**
	 * Counts the leading chars that fit in length units; the one that first passes the limit is
	 * excluded, so "a中" with length 2 gives 1.
	 */
	public static int strlength(String cs, int length) {
		if (cs == null) {
			return 0;
		}
		char[] c = cs.toCharArray();
		int len = 0;
		int reslen = 0;
		for (int i = 0; i < c.length; i++) {
			len++;
			reslen++;
			if (!isAscii(c[i])) {
				len++;
			}
			if (len > length) {
				reslen--;
				break;
			}
		}
		return reslen;
	}

	/**
	 * True for codes 0 to 127, the only ones whose integer quotient by 0x80 is 0.
	 */
	private static boolean isAscii(char c) {
		int k = 0x80;
		return (c / k) == 0 ? true : false;
	}

}
