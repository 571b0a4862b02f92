/*
 * Serves a list of articles to an expandable list, reading titles and descriptions from it by
 * position. Group and child views each inflate their layout once and cache a holder in the view's
 * tag.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.viewholders.FaqChildViewHolder;
import com.syrabex.play.adapters.viewholders.FaqHeaderViewHolder;
import com.syrabex.play.rest.model.content.Article;

import java.util.List;

/**
 * FAQ list: each article is a group showing its question, with its answer as the one child.
 */
public class FaqExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<Article> articles;

    public FaqExpandableAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getGroupCount() {
        return articles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every article has exactly one child, even when its description is null.
        return 1;
    }

    /** The question. */
    @Override
    public Object getGroup(int groupPosition) {
        return articles.get(groupPosition).getTitle();
    }

    /** The answer. */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return articles.get(groupPosition).getDescription();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are article ids, so with hasStableIds true the list can tie groups to articles
        // rather than to positions.
        return articles.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids need only be unique within a group, and each group has a single child at
        // position 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_header_row, parent, false);
            convertView.setTag(new FaqHeaderViewHolder(convertView));
        }
        ((FaqHeaderViewHolder) convertView.getTag()).headerText().setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_child_row, parent, false);
            convertView.setTag(new FaqChildViewHolder(convertView));
        }
        // Answers are rendered as HTML through Html.fromHtml, and a null description shows as
        // empty text instead of being passed on.
        String answer = (String) getChild(groupPosition, childPosition);
        ((FaqChildViewHolder) convertView.getTag()).getChildText().setText(answer == null ? "" : Html.fromHtml(answer));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows can't be selected, so tapping one does nothing in the list.
        return false;
    }
}
