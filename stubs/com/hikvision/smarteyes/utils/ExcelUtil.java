// Stand-in for the face SDK's face-library sheet helper (com.hikvision.smarteyes.utils.ExcelUtil). With no spreadsheet
// library here the sheet is written and read as tab-separated text: a title row, then one row per face
// (faceUuid, "<faceUuid>.jpg").
package com.hikvision.smarteyes.utils;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ExcelUtil {
    /** One ContentValues per row, keyed by the title row; null when the file cannot be read. */
    public static List<ContentValues> getExcelData(File file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        List<ContentValues> rows = new ArrayList<>();
        if (lines.isEmpty()) {
            return rows;
        }
        String[] titles = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t");
            ContentValues cv = new ContentValues();
            for (int i = 0; i < titles.length && i < cells.length; i++) {
                cv.put(titles[i], cells[i]);
            }
            rows.add(cv);
        }
        return rows;
    }

    /** 0 when written, 1 on a write error. */
    public static int writeExcelData(String dir, String name, String[] titles, List<String> faceUuids) {
        List<String> lines = new ArrayList<>();
        lines.add(String.join("\t", titles));
        if (faceUuids != null) {
            for (String uuid : faceUuids) {
                lines.add(uuid + "\t" + uuid + ".jpg");
            }
        }
        try {
            Files.write(new File(dir, name).toPath(), lines, StandardCharsets.UTF_8);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
