package com.raltatia;

import java.util.List;

/**
 * Read-only accessors for counts such as rows, columns, size, length and stride, plus a code list,
 * scalar version, id, priority and title, and per-index getters. Most return boxed or String
 * types, so implementations can return null.
 */
public interface TelephonySubscriptions
{
    public int getRowCount();
    public int getSize();
    public List<Integer> getCodes();
    public int getLength();
    public int getStride();
    public int getColumnCount();

    public Integer getVersion();

    public Integer getIdValue();

    public Integer getCodeAt(int index);
    public Boolean isFlagAt(int index);
    public Boolean isDirtyAt(int index);
    public Boolean isNullableAt(int index);
    public Boolean isOptionalAt(int index);
    public Integer getLevelAt(int index);
    public String getNameAt(int index);
    public Boolean isEnabledAt(int index);
    public Boolean isBoolAt(int index);
    public String getLabelAt(int index);
    public Integer getPriority();
    public String getTextAt(int index);
    public String getTitle();
    public String getStringAt(int index);
    public Integer getLargeIntAt(int index);
    public Integer getShortAt(int index);
}
