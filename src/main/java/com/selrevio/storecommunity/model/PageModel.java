/*
 * Serializable paging state with public fields, passed between screens and advanced in place;
 * reset leaves total as it was.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 分页参数。按页码请求的接口用 PageIndex，按下标请求的接口用 startIndex。
 */
public class PageModel implements Serializable {

    private static final int DEFAULT_PAGE_SIZE = 10;

    public int PageIndex = 1; // 当前页，从 1 开始
    public int PageSize = DEFAULT_PAGE_SIZE; // 每页条数
    public int startIndex = 0; // 当前页第一条的下标，从 0 开始
    public int total = 0; // 总条数，由接口返回后赋值

    /**
     * 回到第一页，每页条数也恢复默认值
     */
    public void reset() {
        PageIndex = 1;
        PageSize = DEFAULT_PAGE_SIZE;
        startIndex = 0;
    }

    /**
     * 翻到下一页
     */
    public void increase() {
        PageIndex++;
        // Keeps startIndex in step with PageIndex: page 2 at size 10 gives (2-1)*10 = 10.
        startIndex = (PageIndex - 1) * PageSize;
    }

    /**
     * 总页数，total 为 0 时是 0
     */
    public int PageCount() {
        if (PageSize <= 0) {
            return 0;
        }
        // Ceiling division: total 25, size 10 gives 34/10 = 3; total 0 gives 9/10 = 0.
        return (total + PageSize - 1) / PageSize;
    }
}
