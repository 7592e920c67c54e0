/*
 * Builds a one-entry header map that forwards the caller's remote address as X-Forwarded-For.
 */
package es.alvotra.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ForwardedRequestInfoBuilder {

  public static Map<String, String> from(HttpServletRequest request) {
    return Map.of("X-Forwarded-For", request.getRemoteAddr());
  }
}
