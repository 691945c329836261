/*
 * JUnit 4 tests for the three static SubdomainRewriter methods, each called through a static
 * import and checked against an exact expected string. They cover the rewrites: moving a URL onto
 * a base's scheme, host and port, and adding "-nieuw" to a leading login or mijn label. They also
 * cover the cases where null, blank, hostless or unparsable input comes back unchanged. The tests
 * share only the BASE constant and can run in any order.
 */
package briteno.util;

import static briteno.util.SubdomainRewriter.appendNewToHost;
import static briteno.util.SubdomainRewriter.appendNewToSubdomain;
import static briteno.util.SubdomainRewriter.moveToBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SubdomainRewriterTest {
    /**
     * Base URL with a host but no port or path, so a test adds ":9443/ignored" to it when the
     * base's port or path matters.
     */
    private static final String BASE = "https://new.example.org";

    @Test
    public void moveToBaseTakesSchemeHostAndPortFromBaseAndKeepsTheRest() {
        // The base's path "/ignored" is dropped while the input's user info, path, query and
        // fragment are kept.
        assertEquals("https://user@new.example.org:9443/a/b?q=1#f",
                moveToBase("http://user@old.example.com:8080/a/b?q=1#f", BASE + ":9443/ignored"));
        // Percent-escapes such as %2F and %26 must come back still encoded, not decoded.
        assertEquals("https://new.example.org/a%2Fb?q=a%26b%3D1",
                moveToBase("http://old.example.com/a%2Fb?q=a%26b%3D1", BASE));
    }

    @Test
    public void appendNewToSubdomainPostfixesLoginAndKeepsPortAndParts() {
        assertEquals("https://user@login-nieuw.example.org:8443/p?q=1#f",
                appendNewToSubdomain("https://user@login.example.org:8443/p?q=1#f"));
        assertEquals("https://login-nieuw.example.org/p?r=https%3A%2F%2Fx%2F%3Fa%3D1%26b%3D2",
                appendNewToSubdomain("https://login.example.org/p?r=https%3A%2F%2Fx%2F%3Fa%3D1%26b%3D2"));
    }

    @Test
    public void appendNewToHostPostfixesMijn() {
        assertEquals("mijn-nieuw.example.org", appendNewToHost("mijn.example.org"));
    }

    @Test
    public void onlyTheExactFirstLabelIsPostfixed() {
        // The match is case-sensitive, only the first label counts, and a host that is just
        // "login" with no dot is left alone.
        assertEquals("https://Login.example.org", appendNewToSubdomain("https://Login.example.org"));
        assertEquals("https://a.login.example.org", appendNewToSubdomain("https://a.login.example.org"));
        assertEquals("https://login/p", appendNewToSubdomain("https://login/p"));
    }

    @Test
    public void blankOrNullInputComesBackUnchanged() {
        assertNull(moveToBase(null, BASE));
        // A blank base gives the input back as it is.
        assertEquals(BASE, moveToBase(BASE, " "));
        assertEquals("", appendNewToSubdomain(""));
        assertNull(appendNewToHost(null));
    }

    @Test
    public void urlWithoutHostComesBackUnchanged() {
        assertEquals("/a/b", moveToBase("/a/b", BASE));
        // A base with no host leaves the input unchanged.
        assertEquals(BASE, moveToBase(BASE, "/base"));
        assertEquals("mailto:login@example.org", appendNewToSubdomain("mailto:login@example.org"));
    }

    @Test
    public void unparsableInputComesBackUnchanged() {
        // The space in the path makes parsing fail, so each method returns its input.
        assertEquals("https://a.example.org/a b", moveToBase("https://a.example.org/a b", BASE));
        assertEquals("https://login.example.org/a b", appendNewToSubdomain("https://login.example.org/a b"));
        assertEquals("login.example org", appendNewToHost("login.example org"));
    }
}
