package com.pelvovik.model.template.group;

import java.util.ArrayList;

/**
 * A group of a template: the stretches that one person (a role) or the narrator speaks in.
 * isNarrator is 1 for the narrator, 0 for a role.
 */
public class GroupInfo {
    public final int groupId;
    public int isNarrator;
    public final ArrayList<GroupFragment> fragmentList = new ArrayList<>();

    public GroupInfo(int groupId) {
        this.groupId = groupId;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public void addFragment(GroupFragment fragment) {
        fragmentList.add(fragment);
    }
}
