/*
 * Converts a parsed session response into a NineOneNineSessionList. Header fields are copied,
 * tomorrow's preview keeps only its first field info, and every field info of every content entry
 * becomes one flat entry ordered by start time. The ordering comes from a TreeMap keyed by the
 * numeric start time.
 */
package com.selrevio.storecommunity.utils;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.NineOneNineSession;
import com.selrevio.storecommunity.model.NineOneNineSessionList;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class DataUtils {

    /**
     * 将场次按开始时间排序
     *
     * @param nineOneNineSession json 转 bean
     */
    public static NineOneNineSessionList sortNineOneNineSession(NineOneNineSession nineOneNineSession) {
        // The argument must be non-null; its header fields are copied unchanged.
        NineOneNineSessionList nineOneNineSessionList = new NineOneNineSessionList();
        nineOneNineSessionList.setCode(nineOneNineSession.getCode());
        nineOneNineSessionList.setMessage(nineOneNineSession.getMessage());
        nineOneNineSessionList.setSuccess(nineOneNineSession.isSuccess());

        NineOneNineSession.TomorrowContentBean tomorrowContent = nineOneNineSession.getTomorrowContent();
        // Only the first field info of tomorrow's content is used; any others are ignored.
        if (ValueUtils.isNotEmpty(tomorrowContent) && ValueUtils.isNotEmpty(tomorrowContent.getFieldInfos())) {
            nineOneNineSessionList.setTomorrowContent(new NineOneNineSessionList.TomorrowContent(tomorrowContent.getActivityCode(),
                    tomorrowContent.getFieldInfos().get(0).getStartTime(),
                    tomorrowContent.getFieldInfos().get(0).getEndTime(),
                    tomorrowContent.getFieldInfos().get(0).getFieldId(),
                    tomorrowContent.getThemeCode()));
        }

        List<NineOneNineSessionList.NineOneNineContent> nineOneNineSessionContents = new ArrayList<>();
        // Entries that share a start time collide on the key, so only the last one put survives.
        SortedMap<Long, NineOneNineSessionList.NineOneNineContent> nineOneNineSessionTreeMap = new TreeMap<>();//带排序功能map
        if (ValueUtils.isListNotEmpty(nineOneNineSession.getContent())) {
            for (int i = 0; i < nineOneNineSession.getContent().size(); i++) {
                if (!ValueUtils.isListNotEmpty(nineOneNineSession.getContent().get(i).getFieldInfos())) {
                    continue;
                }
                if (!ValueUtils.isListNotEmpty(nineOneNineSession.getContent().get(i).getFieldInfos())) {
                    continue;
                }
                for (int j = 0; j < nineOneNineSession.getContent().get(i).getFieldInfos().size(); j++) {
                    NineOneNineSessionList.NineOneNineContent content = new NineOneNineSessionList.NineOneNineContent();
                    content.setActivityCode(nineOneNineSession.getContent().get(i).getActivityCode());
                    content.setEndTime(nineOneNineSession.getContent().get(i).getFieldInfos().get(j).getEndTime());
                    content.setStartTime(nineOneNineSession.getContent().get(i).getFieldInfos().get(j).getStartTime());
                    content.setFieldId(nineOneNineSession.getContent().get(i).getFieldInfos().get(j).getFieldId());
                    content.setThemeCode(nineOneNineSession.getContent().get(i).getThemeCode());
                    // startTime must be a decimal integer string, or Long.parseLong throws
                    // NumberFormatException, which isn't caught here. Example: start times "300",
                    // "100", "300" produce two entries, 100 and then the second 300.
                    nineOneNineSessionTreeMap.put(Long.parseLong(content.getStartTime()), content); //long 为 key 的 map 自动根据key排序
                }
            }
        }

        // A TreeMap keySet iterates keys in ascending order, so the list comes out sorted from the
        // earliest start time.
        for (Long key : nineOneNineSessionTreeMap.keySet()) {
            nineOneNineSessionContents.add(nineOneNineSessionTreeMap.get(key));
        }
        // Missing or empty content gives an empty list here, not null.
        nineOneNineSessionList.setContent(nineOneNineSessionContents);
        return nineOneNineSessionList;
    }
}
