/*
 * A list of UploadFileURL items that narrows ArrayList lookups to that element type. Each Object
 * overload of contains, indexOf, lastIndexOf and remove checks the type, then calls a typed
 * overload, which calls the ArrayList method. size and remove(int) pass through getSize and
 * removeAt in the same way.
 */
package com.ralralor.core.domain.model.aup;

import java.util.ArrayList;

public final class UploadFileResponse extends ArrayList<UploadFileURL> {
    public boolean contains(UploadFileURL uploadFileURL) {
        return super.contains((Object) uploadFileURL);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null or any other type returns false without searching, so a stored null is never
        // reported as contained.
        if (obj instanceof UploadFileURL) {
            return contains((UploadFileURL) obj);
        }
        return false;
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int size() {
        return getSize();
    }

    public int indexOf(UploadFileURL uploadFileURL) {
        return super.indexOf((Object) uploadFileURL);
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-matching types, including null, give -1 here and in lastIndexOf.
        if (obj instanceof UploadFileURL) {
            return indexOf((UploadFileURL) obj);
        }
        return -1;
    }

    public int lastIndexOf(UploadFileURL uploadFileURL) {
        return super.lastIndexOf((Object) uploadFileURL);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof UploadFileURL) {
            return lastIndexOf((UploadFileURL) obj);
        }
        return -1;
    }

    public UploadFileURL removeAt(int i) {
        return super.remove(i);
    }

    public boolean remove(UploadFileURL uploadFileURL) {
        return super.remove((Object) uploadFileURL);
    }

    @Override
    public final UploadFileURL remove(int i) {
        // An out-of-range index throws IndexOutOfBoundsException from ArrayList.
        return removeAt(i);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof UploadFileURL) {
            return remove((UploadFileURL) obj);
        }
        return false;
    }
}
