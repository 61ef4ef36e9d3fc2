// Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): a paid order.
package cn.uc.gamesdk.open;

public class OrderInfo {
}
