/*
 * Groups references to a View, a Button and a TextView with a position, a count, a tag and two
 * string lists; it only stores what is set and inflates or updates no views.
 */
package com.zenrevan.corfire.dd.model;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class WidgetHolder {

    /**
     * The three widget references stay null until their setters run.
     */
    private View      view;
    private Button      button;
    private TextView    label;

    /**
     * position and count default to 0 and are not checked against each other or against the lists'
     * sizes.
     */
    private int         position;
    private int         count;

    private String      tag   = "";

    /**
     * getItems and getErrors return these live lists; addItem and addError append, keeping
     * duplicates.
     */
    private ArrayList<String> items  = new ArrayList<>();
    private ArrayList<String> errors = new ArrayList<>();


    public WidgetHolder() {}

    public String getTag() {
        return tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public View getView() {
        return view;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addItem(String id) {
        items.add(id);
    }

    public Button getButton() {
        return button;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public TextView getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public ArrayList<String> getErrors() {
        return errors;
    }
}
