package com.dalneRen;

import com.dalneRen.download.DownloadRecord;

import java.util.Comparator;

public class StringKeyComparator implements Comparator {
    @Override
    public int compare(Object downloadInfo1, Object downloadInfo2) {
        String name1 = new StringBuilder(String.valueOf(((DownloadRecord) downloadInfo1).getAppType())).toString();
        String name2 = new StringBuilder(String.valueOf(((DownloadRecord) downloadInfo2).getAppType())).toString();
        return name1.compareTo(name2);
    }
}
