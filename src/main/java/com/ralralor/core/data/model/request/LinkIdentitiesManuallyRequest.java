/*
 * A list of LinkIdentitiesManuallyRequestItem values that overrides ArrayList's Object-typed query
 * and remove methods. An argument of any other type is answered with false or -1 before it reaches
 * ArrayList. Null and item arguments go on to typed overloads, which call the ArrayList versions.
 */
package com.ralralor.core.data.model.request;

import java.util.ArrayList;

public final class LinkIdentitiesManuallyRequest extends ArrayList<LinkIdentitiesManuallyRequestItem> {
    public boolean contains(LinkIdentitiesManuallyRequestItem linkIdentitiesManuallyRequestItem) {
        return super.contains(linkIdentitiesManuallyRequestItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(LinkIdentitiesManuallyRequestItem linkIdentitiesManuallyRequestItem) {
        return super.indexOf(linkIdentitiesManuallyRequestItem);
    }

    public int lastIndexOf(LinkIdentitiesManuallyRequestItem linkIdentitiesManuallyRequestItem) {
        return super.lastIndexOf(linkIdentitiesManuallyRequestItem);
    }

    /**
     * Removes by position through removeAt and returns the removed item. An index outside 0 to
     * size()-1 throws, as ArrayList.remove(int) does.
     */
    public final LinkIdentitiesManuallyRequestItem removeItem(int i) {
        return removeAt(i);
    }

    public LinkIdentitiesManuallyRequestItem removeAt(int index) {
        return super.remove(index);
    }

    /**
     * getSize reads super.size(), so this override does not end up calling itself.
     */
    @Override
    public final int size() {
        return getSize();
    }

    // null is passed on to the list; objects of any other type never match
    @Override
    public final boolean contains(Object obj) {
        if (obj != null && !(obj instanceof LinkIdentitiesManuallyRequestItem)) {
            return false;
        }
        // The cast makes the compiler pick the typed overload. Without it the call would resolve
        // back to this method and recurse without end.
        return contains((LinkIdentitiesManuallyRequestItem) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj != null && !(obj instanceof LinkIdentitiesManuallyRequestItem)) {
            return -1;
        }
        return indexOf((LinkIdentitiesManuallyRequestItem) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj != null && !(obj instanceof LinkIdentitiesManuallyRequestItem)) {
            return -1;
        }
        return lastIndexOf((LinkIdentitiesManuallyRequestItem) obj);
    }

    /**
     * Removes only the first element equal to the argument and reports whether one was found.
     */
    public boolean remove(LinkIdentitiesManuallyRequestItem linkIdentitiesManuallyRequestItem) {
        return super.remove(linkIdentitiesManuallyRequestItem);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj != null && !(obj instanceof LinkIdentitiesManuallyRequestItem)) {
            return false;
        }
        return remove((LinkIdentitiesManuallyRequestItem) obj);
    }
}
