/*
 * Declares an empty package-private class with no fields or methods.
 */
package dormerix.agent;

final class Sentinel {
}
