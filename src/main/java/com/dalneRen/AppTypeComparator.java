/*
 * Orders download records by their app type compared as text, so state 10 sorts before 9. Any
 * argument that is not a DownloadRecord throws ClassCastException.
 */
package com.dalneRen;

import com.dalneRen.download.DownloadRecord;

import java.util.Comparator;

public class AppTypeComparator implements Comparator {
    @Override
    public int compare(Object downloadInfo1, Object downloadInfo2) {
        String type1 = String.valueOf(((DownloadRecord) downloadInfo1).getAppType());
        String type2 = String.valueOf(((DownloadRecord) downloadInfo2).getAppType());
        return type1.compareTo(type2);
    }
}
