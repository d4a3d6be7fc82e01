/*
 * Feeds an expandable list with group titles from a list and, for each title, child strings from a
 * map keyed by that title. Group order and the order inside each child list set the positions, and
 * those positions also serve as ids. Each view is inflated fresh from its layout and cast to
 * TextView, and the title and count methods log the value they return.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorverio.oshinfresh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<String> groups;
    /**
     * Every entry in groups must be a key here, because getChild and getChildrenCount call size()
     * on the list they look up.
     */
    HashMap<String,ArrayList<String>>children;

    public ExpandableCategoryAdapter(ArrayList<String> groups, HashMap<String, ArrayList<String>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String titleName = groups.get(groupPosition);
        ArrayList<String> subCategory = children.get(titleName);
        // Returned only when the group's list is empty; with a non-empty list, childPosition must
        // fall within it or get throws.
        String child = "No Found";
        if (subCategory.size()>0){
            child = subCategory.get(childPosition);
        }
        Log.d("CHILD_CONTENT",child);
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row; the layout's root must be a
        // TextView for this cast to work.
        TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.exp_child_title,parent,false);
        String title = (String) getChild(groupPosition,childPosition);
        Log.d("CHILD_TITLE",title);
        child.setText(title);
        return child;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String title = groups.get(groupPosition);
        ArrayList<String> list  = children.get(title);
        int childCount = list.size();
        Log.d("CHILD_SIZE",""+childCount);
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        String name = groups.get(groupPosition);
        Log.d("CATEGORY_NAME",name);
        return name;
    }

    @Override
    public int getGroupCount() {
        int groupCount = groups.size();
        Log.d("GROUP_SIZE",""+groupCount);
        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView group = (TextView) LayoutInflater.from(context).inflate(R.layout.exp_group_title,parent,false);
        String title = groups.get(groupPosition);
        Log.d("TITLE",title);
        group.setText(title);
        return group;

    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions returned by getGroupId and getChildId, so they change whenever the
        // lists are reordered.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
