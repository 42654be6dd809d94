/*
 * Closes a stream without throwing and skips a null argument.
 */
package com.zenrino.wir.ugoproject.widget.Clipimage;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流关闭工具
 */
public class IOUtils {

    /**
     * 关闭流，null 和关闭时的异常都忽略
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The failure is only printed, so the caller carries on as if the close had
                // worked.
                e.printStackTrace();
            }
        }
    }
}
