package com.ralvarex.imagerecovery;

import java.util.Date;

public final class DateAdapters {

    /** Turns a parsed date into the date type it stands for (java.sql.Date, Timestamp, ...). */
    public abstract static class TypeAdapter<T extends Date> {
        public final Class<T> dateClass;

        protected TypeAdapter(Class<T> dateClass) {
            this.dateClass = dateClass;
        }

        public abstract T convert(Date date);
    }
}
