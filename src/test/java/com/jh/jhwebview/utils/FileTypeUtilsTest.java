/*
 * Checks that FileTypeUtils judges a path only by its ending, case-insensitively, and answers
 * false for null and empty input.
 */
package com.jh.jhwebview.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileTypeUtilsTest {

    @Test
    public void onlyTheEndingCountsWhateverItsCase() {
        assertTrue(FileTypeUtils.isFile("http://host/Report.PDF"));
        assertTrue(FileTypeUtils.isFile("slides.pptx"));
        // A query string after the extension defeats the match, so only the literal end of the
        // string is compared.
        assertFalse(FileTypeUtils.isFile("http://host/a.pdf?v=1"));
        assertFalse(FileTypeUtils.isFile("page.html"));
        assertFalse(FileTypeUtils.isFile(null));
        assertTrue(FileTypeUtils.isMp3("Song.MP3"));
        assertFalse(FileTypeUtils.isMp3(""));
        assertTrue(FileTypeUtils.isMp4("clip.mp4"));
        assertFalse(FileTypeUtils.isMp4("clip.mp3"));
    }
}
