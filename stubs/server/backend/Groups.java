/*
 * Part of the backend stand-in (see Backend).
 */
package backend;

class Groups {

    Groups(Backend backend) {
    }
}
