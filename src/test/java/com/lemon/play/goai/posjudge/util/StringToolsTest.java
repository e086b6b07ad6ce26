/*
 * Checks toChineseNumber. Groups of four digits get the units 万, 亿, 万亿 and 兆. Each gap of zeros
 * between digits is read as a single 零. Negative numbers start with 负. A leading 一 before 十 is
 * dropped only at the very start of the number.
 */
package com.lemon.play.goai.posjudge.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringToolsTest {
    @Test
    public void numbersAreReadInChineseNumerals() {
        assertEquals("一万二千三百四十五", StringTools.toChineseNumber(12345));
        assertEquals("一亿二千三百四十五万六千七百八十九", StringTools.toChineseNumber(123456789));
        assertEquals("一千二百三十四", StringTools.toChineseNumber(1234));
        // 1222233334444 has thirteen digits: the leading 1 sits at 万亿 and the next group is read
        // with 亿.
        assertEquals("一万亿二千二百二十二亿三千三百三十三万四千四百四十四", StringTools.toChineseNumber(1222233334444L));
        assertEquals("一百二十三兆四千五百六十七万亿八千九百零一亿二千三百四十五万六千七百八十九",
                StringTools.toChineseNumber(1234567890123456789L));
    }

    @Test
    public void zerosAndSign() {
        assertEquals("零", StringTools.toChineseNumber(0));
        // The three zeros in 10001 are read as one 零.
        assertEquals("一万零一", StringTools.toChineseNumber(10001));
        assertEquals("一百万", StringTools.toChineseNumber(1000000));
        assertEquals("一千零一十", StringTools.toChineseNumber(1010));
        assertEquals("一亿零一", StringTools.toChineseNumber(100000001));
        assertEquals("负一万零一", StringTools.toChineseNumber(-10001));
    }

    @Test
    public void aLeadingOneInATensPlaceIsNotRead() {
        // 10 and 12 start with the tens place, so the 一 is dropped.
        assertEquals("十", StringTools.toChineseNumber(10));
        assertEquals("十二", StringTools.toChineseNumber(12));
        assertEquals("十万", StringTools.toChineseNumber(100000));
        assertEquals("十万零一十", StringTools.toChineseNumber(100010));
        assertEquals("十一万", StringTools.toChineseNumber(110000));
        // 110 starts with 一百, so the later 一十 keeps its 一.
        assertEquals("一百一十", StringTools.toChineseNumber(110));
        assertEquals("一万零一十", StringTools.toChineseNumber(10010));
    }
}
