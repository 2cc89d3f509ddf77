/*
 * Part of the backend stand-in (see Backend).
 */
package backend;

class Outside {

    Outside(Backend backend) {
    }
}
