// SKELETON
package com.lanvalor.navratriphotoframe.text;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
public class AutoFitEditText extends EditText { public AutoFitEditText(Context c, AttributeSet a) { super(c, a); } }
