// Stand-in for Cast's session base type (minified name): what session listeners are handed.
package sessions;

/**
 * Has no members, unlike Cast's Session.
 */
public abstract class BaseSession {
}
