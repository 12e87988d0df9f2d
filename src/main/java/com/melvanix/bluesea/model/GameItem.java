/*
 * Holds a catalog entry's id, texts, icon and featured and selected flags. The constructor derives
 * a short description and turns the integer featured argument into a boolean.
 */
package com.melvanix.bluesea.model;

import android.graphics.drawable.Drawable;

public class GameItem {
    public int id;
    public String name;
    public String label;
    public String category;
    public String description;
    public String code;
    public String shortDescription;
    public Drawable icon;
    public boolean featured = false;
    public boolean selected = false;

    public GameItem(int id, String label, String name, String category, String code, String description, int featured) {
        this.id = id;
        this.label = label;
        this.name = name;
        this.category = category;
        this.description = description;
        this.code = code;
        // Keeps at most five characters: a 12-character description yields its first 5, and a
        // 3-character one is kept whole. A null description throws NullPointerException.
        this.shortDescription = description.length() > 5 ? description.substring(0, 5) : description;

        // Only 1 marks the item featured; 0, 2 or any other number leaves it false.
        if (featured == 1) {
            this.featured = true;
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public Drawable getIcon() {
        return icon;
    }
}
