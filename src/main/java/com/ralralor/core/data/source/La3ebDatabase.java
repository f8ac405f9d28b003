package com.ralralor.core.data.source;

import dao.PastSearchesDao;
import x2.v_2;

public abstract class La3ebDatabase extends v_2 {

    /**
     * La3ebDatabase_Impl creates one PastSearchesDao_Impl lazily for this.
     */
    public abstract PastSearchesDao pastSearchesDao();
}
