/*
 * Converts a Throwable's stack trace into a JSON object with a frames array. Each frame gives the
 * method, class, file, line number and whether the class counts as app code.
 */
package unnamed;

import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class StackTraceJson implements JsonConvertible {
  final ArrayDeque<FrameJson> frames;

  public StackTraceJson(Throwable throwable) {
    frames = new ArrayDeque<FrameJson>();
    StackTraceElement[] stackTraceElements = throwable.getStackTrace();
    for (int i = 0; i < stackTraceElements.length; i++) {
      // push inserts at the head, so the deque holds the outermost caller first and the throwing
      // frame last.
      frames.push(new FrameJson(stackTraceElements[i]));
    }
  }

  @Override public final JSONObject toJson() throws JSONException {
    return new JSONObject().put("frames", JsonUtils.toJsonArray(this.frames));
  }

  static final class FrameJson implements JsonConvertible {
    @Override public final JSONObject toJson() throws JSONException {
      return new JSONObject()
        .put("function", function)
        .put("module", module)
        .put("filename", fileName)
        .put("abs_path", absPath)
        .put("lineno", lineNumber)
        .put("in_app", inApp);
    }

    public FrameJson(StackTraceElement stackTraceElement) {
      function = stackTraceElement.getMethodName();
      module = stackTraceElement.getClassName();
      // StackTraceElement gives only a file name, so abs_path and filename carry the same value.
      absPath = stackTraceElement.getFileName();
      fileName = absPath;
      lineNumber = stackTraceElement.getLineNumber();
      // inApp is true unless JsonUtils classifies the class name as an external module.
      inApp = !JsonUtils.isExternalModule(module);
    }

    private final boolean inApp;
    private final int lineNumber;
    private final String absPath;
    private final String fileName;
    private final String function;
    private final String module;
  }
}
