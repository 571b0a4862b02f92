/*
 * Compound row that inflates the attachment layout into itself and exposes its label text and
 * remove button. Every constructor runs initializeViews, so the child references exist before any
 * setter can be called. Callers set the label with setAttachmentText and react to removal through
 * setOnRemoveClickListener.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;

public class AttachmentView extends LinearLayout {
    private TextView attachmentName;
    private ImageView removeButton;

    public AttachmentView(Context context) {
        super(context);
        initializeViews(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children of this row. Both
     * IDs must exist in that layout, or the later setters fail on null.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.attachment, this);

        attachmentName = (TextView) findViewById(R.id.attachmentName);
        removeButton = (ImageView) findViewById(R.id.attachmentRemoveButton);
    }

    public void setOnRemoveClickListener(View.OnClickListener listener) {
        removeButton.setOnClickListener(listener);
    }

    public void setAttachmentText(String text) {
        attachmentName.setText(text);
    }

    public String getAttachmentText() {
        return attachmentName.getText().toString();
    }
}
