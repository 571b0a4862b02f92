/*
 * Cuts a text view's content to a set number of characters or lines after layout, then ends it
 * with an ellipsis and a colored clickable more span. Tapping that span swaps in the full text
 * with a less span. setShowingChar and setShowingLine choose the mode, then either register a
 * one-shot layout listener through truncateOnLayout or show the expanded form through addLessLink.
 * State is shared in three places: originalText holds the full content, shownText the last text
 * this view produced, and saveState.collapsed which form is showing. Each click handler leads into
 * the other's path, so the view can toggle repeatedly, and the spans receive taps through the
 * LinkMovementMethod set in each link method.
 */
package com.lanvevan.alt.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvevan.alt.uttils.SaveState;

public class ShowMoreTextView extends AppCompatTextView {
   public String originalText;

   /**
    * Number of leading characters kept in character mode.
    */
   public int showingChars;
   public String moreText = "";

   public int showingLines = 1;

   public String lessText = "";

   public static final String CLASS_NAME = ShowMoreTextView.class.getName();
   public boolean charMode;
   public final String ellipsis = "..";
   /**
    * Extra characters dropped in line mode, leaving room for the ellipsis and label on the last
    * kept line.
    */
   public final int padding = 5;

   public int moreColor = Color.RED;
   public int lessColor = Color.RED;

   /**
    * Set once the layout listener has captured originalText.
    */
   public boolean textSaved;
   /** The text this view last showed with its more or less link; any other text is new content. */
   private String shownText;
   /** This view's own collapsed or expanded state. */
   private final SaveState saveState = new SaveState();



   public ShowMoreTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyFont();
   }

   public ShowMoreTextView(Context context) {
      super(context);
      applyFont();
   }

   public final void truncateOnLayout() {
       // The listener runs on the next global layout, when getLayout and getLineCount are
       // available. It removes itself, so each call truncates once.
       this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
             String text = getText().toString();
             // The first pass, or one over new content, captures the full text; later passes see
             // the text this view made and must not overwrite it.
             if (!textSaved || !text.equals(shownText)) {
                 originalText = getText().toString();
                 textSaved = true;
             }

             if (charMode) {
                // only reports the problem, truncation still goes ahead
                try {
                   if (showingChars >= text.length()) {
                      throw new Exception("Character count cannot be exceed total line count");
                   }
                } catch (Exception ex){
                   ex.printStackTrace();
                }
                // Example: showingChars 10 on a 30-character text keeps 10 characters, then
                // appends ".." and moreText.
                text = text.substring(0, showingChars).concat(ellipsis + moreText);
                saveState.collapsed = true;
                setText(text);

             } else {

                try {
                   // Unlike character mode, too few lines ends the pass here: the listener is
                   // dropped and the text stays whole with no link.
                   if (showingLines >= getLineCount()) throw new Exception("Line Number cannot be exceed total line count");
                } catch (Exception ex) {
                   ex.printStackTrace();

                   getViewTreeObserver().removeOnGlobalLayoutListener(this);

                   return;
                }
                String actualText = "";
                int firstLineEnd = 0;
                int lastLineEnd;
                // Rebuilds the visible text from the laid-out line end offsets, one line per
                // iteration, giving the first showingLines lines in full.
                for (int i = 0; i < showingLines; i++) {

                   lastLineEnd = getLayout().getLineEnd(i);
                   actualText += text.substring(firstLineEnd, lastLineEnd);
                   firstLineEnd = lastLineEnd;


                }

                // Worked example: with the empty moreText left by onFinishInflate, 2 + 0 + 5 = 7
                // characters go, so 40 kept characters become 33 plus "..", 35 in all. Math.max
                // stops the end going negative when the lines are shorter.
                actualText = actualText.substring(0, Math.max(0, actualText.length() - ((ellipsis.length() + moreText.length() + padding))));
                actualText += ellipsis + moreText;
                saveState.collapsed = true;
                setText(actualText);
             }
              addMoreLink();
             getViewTreeObserver().removeOnGlobalLayoutListener(this);


          }
       });

   }

   public final void applyFont() {
        // Loaded from assets on every construction.
        Typeface typefaceMedm = Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.ttf");
        setTypeface(typefaceMedm);
   }


    public final void addMoreLink() {
         // Wraps the text shown at this moment, so it must run after the truncated or full text is
         // set.
         SpannableString spannableTextString = new SpannableString(getText());
         ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Lifts the line limit before restoring the full text so none of it is cut off.
                setMaxLines(Integer.MAX_VALUE);
                setText(originalText);
               saveState.collapsed = false;
                addLessLink();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
               ds.setUnderlineText(false);       // removes the underline
            }
         };
         // The span covers the trailing ellipsis and moreText; with an empty moreText that is only
         // the two dots.
         spannableTextString.setSpan(clickableSpan, getText().length()- (moreText.length() + ellipsis.length()), getText().length(), 0);
         spannableTextString.setSpan(new ForegroundColorSpan(moreColor), getText().length()- (moreText.length() + ellipsis.length()), getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         setMovementMethod(LinkMovementMethod.getInstance());

         // show on TextView
         setText(spannableTextString, BufferType.SPANNABLE);
         // Recorded so a later layout pass treats this text as its own and keeps originalText.
         shownText = getText().toString();

      }

   public final void addLessLink() {

      // Appends the collapse link to whatever text is shown, normally the full original; new
      // content shown expanded becomes the full text.
      if (!getText().toString().equals(shownText)) originalText = getText().toString();
      // Example: "full text" with an empty lessText becomes "full text..", and the last two
      // characters form the link.
      String newText =  getText() + ellipsis + lessText;
      SpannableString spannableTextString = new SpannableString(newText);
      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(@NonNull View widget) {

            // Restores the line limit (none in character mode), then re-truncates after the next
            // layout, which setMaxLines requests.
            setMaxLines(charMode ? Integer.MAX_VALUE : showingLines);


            truncateOnLayout();



         }

         @Override
         public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);       // removes the underline
         }
      };
      spannableTextString.setSpan(clickableSpan, newText.length() - (lessText.length() + ellipsis.length()), newText.length(), 0);
      spannableTextString.setSpan(new ForegroundColorSpan(lessColor), newText.length() - (lessText.length() + ellipsis.length()), newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      setMovementMethod(LinkMovementMethod.getInstance());

      // show on TextView
      setText(spannableTextString, TextView.BufferType.SPANNABLE);
      // Recorded for the same check in the layout listener and on the next call here.
      shownText = getText().toString();
   }

   @Override
   public void onFinishInflate() {

      // Both labels are cleared on inflation, whatever they held before.
      moreText = "";
      lessText = "";
      super.onFinishInflate();
      // Captures the XML text as the full content before any truncation.
      this.originalText = getText().toString();


   }
   @Override
   public void onRestoreInstanceState(Parcelable state) {

      super.onRestoreInstanceState(state);
   }

   @Override
   public Parcelable onSaveInstanceState() {

      // Only the superclass state is saved; originalText and the collapsed flag are not part of
      // it.
      return super.onSaveInstanceState();
   }


   public void setShowLessTextColor(int color) {
      // Besides storing the color, this schedules a truncation pass, so the view collapses after
      // the next layout.
      truncateOnLayout();
      lessColor = color;

   }

   public void setShowMoreColor(int color) {
      // Takes effect at the next addMoreLink; spans already shown keep their color.
      this.moreColor = color;
   }

   public void setShowingChar(int showingChars) {
      // Zero is rejected by logging a stack trace, and no state changes.
      if (showingChars != 0) {
         charMode = true;
         this.showingChars = showingChars;
         // A collapsed view is re-truncated after layout; an expanded one gets a less link
         // appended at once.
         if (saveState.collapsed) {

            truncateOnLayout();
         } else {
            setMaxLines(Integer.MAX_VALUE);
            addLessLink();
         }
      } else {
         try {
            throw new Exception("Character length cannot be 0");
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }

   public void setShowingLine(int showingLines) {

      if (showingLines != 0) {
         this.charMode = false;
         this.showingLines = showingLines;
         // Applies the limit before truncation; the expanded branch lifts it again.
         setMaxLines(showingLines);
         if (saveState.collapsed) {

            truncateOnLayout();
         } else {
            setMaxLines(Integer.MAX_VALUE);
            addLessLink();
         }
      } else {
         try {
            throw new Exception("Line Number cannot be 0");
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

}
