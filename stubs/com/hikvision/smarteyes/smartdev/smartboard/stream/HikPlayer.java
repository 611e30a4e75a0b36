// Stand-in for the face SDK's native stream player (com.hikvision.smarteyes.smartdev.smartboard.stream.HikPlayer);
// there is no decoder here.
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public class HikPlayer {
}
