/*
 * Holds a running sum and count, both starting at zero.
 */
package solvotix;

public class Tally
{

    int sum;
    int count;

    public Tally()
    {
        sum = 0;
        count = 0;
    }
}
