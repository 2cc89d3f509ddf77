/*
 * Part of the backend stand-in (see Backend).
 */
package backend;

class Ads {

    Ads(Backend backend) {
    }
}
