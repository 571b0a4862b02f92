/*
 * Shows a block of text that switches between a line-limited view and a full view when the label
 * beneath it is tapped. The constructor reads styled attributes and inflates the layout holding
 * the description and toggle views. It fills in default labels, indents the text, and applies
 * size, color and, on API 26 and up, justification. Each tap in onToggleClicked flips the line
 * limit and the label. setText and getText go through the description view, with indentText
 * prefixing every line.
 */
package com.lanvevan.alt.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanvevan.alt.R;
import com.lanvevan.alt.Styleables;

import java.util.Collections;

public class ReadMoreTextView extends LinearLayoutCompat{

  public String text;
  public String lessText;
  public String moreText;

  /**
   * When true, the description is cut to collapsedLines and the toggle reads moreText; when false,
   * all lines show and it reads lessText.
   */
  public boolean  expanded = true;
  public int collapsedLines = 3;

  public TextView descriptionView;
  public TextView toggleView;

  public Float textSize;
  public int textColor;
  public int justificationMode;

  public int indentLevel = 0;



  public ReadMoreTextView(Context context, AttributeSet attrs) {
       super(context, attrs);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.ReadMoreTextView,0, 0);
    try {
        text = a.getString(7);
        lessText = a.getString(6);
        moreText = a.getString(5);
        expanded = a.getBoolean(1, true);
        // A missing attribute gives 4 here, not the field's initial 3.
        collapsedLines = a.getInteger(3, 4);
        textSize = a.getFloat(8, 12);
        textColor =  a.getColor(0, Color.GRAY);
        justificationMode = a.getInteger(2, 1); //Ignored on API < 26
        indentLevel = a.getInteger(4, 0);

    } finally {
        a.recycle();
    }

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view= inflater.inflate(R.layout.read_more_text_view,this,true);


    // The labels fall back to string resources only when the attributes are absent.
    if (lessText == null) lessText = context.getString(R.string.less_str);
    if (moreText == null) moreText = context.getString(R.string.more_str);

    descriptionView = view.findViewById(R.id.description);
    toggleView= view.findViewById(R.id.button);

    // Null text would make indentText throw, so a missing text attribute shows as empty.
    descriptionView.setText(indentText(text == null ? "" : text));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      descriptionView.setJustificationMode(justificationMode);
    }
    // 10000 serves as an effectively unlimited line count; the tap handler uses it too when
    // showing everything.
    descriptionView.setMaxLines(10000);
    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    descriptionView.setTextColor(textColor);

    toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    toggleView.setTextColor(textColor);

    if(expanded) {
      descriptionView.setMaxLines(collapsedLines);
      toggleView.setText(moreText);
    } else{
      toggleView.setText(lessText);
    }

    toggleView.setOnClickListener(this::onToggleClicked);

   }
   private void onToggleClicked(View v){
     // Each tap applies the opposite state and stores it, so the label always names the next
     // action.
     if(expanded){
       descriptionView.setMaxLines(10000);
       toggleView.setText(lessText);
       expanded = false;
     } else {
       descriptionView.setMaxLines(collapsedLines);
       toggleView.setText(moreText);
       expanded = true;
     }
  }

  /**
   * Add extra tabs to the start of every line to support indent level.
   *
   * @param t the text to indent the block of.
   * @return The indented text.
   */
  public final String indentText(String t) {
     // Example: indentLevel 2 and "a\nb" give "\t\ta\n\t\tb"; at level 0 the text comes back
     // unchanged.
     String indentLevelString = String.join("", Collections.nCopies(this.indentLevel, "\t"));
     StringBuilder strBuilder = new StringBuilder(t);
     strBuilder.insert(0, indentLevelString);
     String indentedString = strBuilder.toString();
     return(indentedString.replaceAll("\n", "\n" + indentLevelString));
  }

  public String getText() {
     // Returns the text as displayed, indentation tabs included, or an empty string when there is
     // no description view.
     return this.descriptionView != null ? (String) this.descriptionView.getText() : "";
  }

  public void setText(String s) {
       if(this.descriptionView != null) {
          // Only the text changes; the current line limit and label stay as they are.
          this.descriptionView.setText(indentText(s));
       }
  }




}
