package io.wellazo.core.page;

import java.io.Serializable;

/**
 * Stand-in for the platform's page request: the page number (from 1) and its size.
 */
public class PageParam implements Serializable {

    private int currentPage = 1;

    private int pageSize = 20;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
