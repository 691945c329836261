/*
 * Example: prints what each SubdomainRewriter call returns for a URL and a host from the command
 * line. Run it as the README says.
 */
import briteno.util.SubdomainRewriter;

public class SubdomainRewriterExample {
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: SubdomainRewriterExample <url> <host>");
            System.exit(2);
        }
        System.out.println("moveToBase:           "
                + SubdomainRewriter.moveToBase(args[0], "https://" + args[1]));
        System.out.println("appendNewToSubdomain: " + SubdomainRewriter.appendNewToSubdomain(args[0]));
        System.out.println("appendNewToHost:      " + SubdomainRewriter.appendNewToHost(args[1]));
    }
}
