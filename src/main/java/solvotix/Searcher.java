/*
 * Chooses a move by a negamax alpha-beta search over a 10 by 9 board. Moves at each depth are
 * sorted by a history table that rewards moves causing cutoffs, using a bottom-up merge sort with
 * a shared scratch array. searchBestMove needs setEvaluator and setDepth first. It resets the
 * history, searches from maxDepth, then plays the best root move on the caller's array. makeMove
 * and undoMove change the board in place and must pair in reverse order.
 */
package solvotix;

public class Searcher
{

    byte board[][]; 
    Evaluator evaluator;
    /**
     * Indexed by from and to square, each row*9+col in 0..89; static, so all Searcher instances
     * share it.
     */
    public final static int history[][] = new int[90][90];
    MoveGenerator generator;
    /**
     * Scratch buffer for mergeSort, so a sorted list may hold at most 100 moves.
     */
    public final static Move tempMoves[] = new Move[100];
    public Move bestMove;
    int rootDepth;
    int maxDepth;
    
    public Searcher()
    {
        board = new byte[10][9];
        bestMove = new Move();
        generator= new MoveGenerator();

    }

    public void addHistory(Move move, int depth)
    {
        int from = move.from.row * 9 + move.from.col;
		int to = move.to.row * 9 + move.to.col;
		// 2 << depth is 2 to the power depth+1: a cutoff at depth 3 adds 16, so moves that succeed
		// nearer the root gain more weight.
		history[from][to] += 2 << depth;
    }

    public int getHistory(Move move)
    {
        int from = move.from.row * 9 + move.from.col;
		int to = move.to.row * 9 + move.to.col;
		return history[from][to];
    }

    public void initTempMoves() 
    {
		for(int i = 0; i < 100; i++) tempMoves[i] = new Move();
	}

    int terminalScore(byte[][] b, int depth)
    {
        boolean redFlag = false;
		boolean blackFlag = false;
		for(int i = 7; i < 10; i++)
			for(int j = 3; j < 6; j++)
                {
					if(b[i][j] == Piece.redKing) redFlag = true;
					if(b[i][j] == Piece.blackKing) blackFlag = true;
				}
				
		for(int i = 0; i < 3; i++)
			for(int j = 3; j < 6; j++)
                 {
					if(b[i][j] == Piece.redKing) redFlag = true;
					if(b[i][j] == Piece.blackKing) blackFlag = true;
				}
        // Parity of the distance from the root: 1 at depth == rootDepth and 0 one ply down, so the
        // sign flips each ply to match the side to move.
        int delta = (rootDepth - depth + 1) % 2;
        if(blackFlag == false)
        {
			// Adding depth ranks a king capture reached with more depth left, nearer the root,
			// above a later one; for depth below 10 the score stays inside the ±20000 root window.
			if(delta != 0) return 19990 + depth;
			else return -19990 - depth;
		}
        if(redFlag == false)
        {
			if(delta != 0) return -19990 - depth;
			else return 19990 + depth;
		}
        return 0;
    }

    /**
     * Returns the captured code, 0 for an empty target, so undoMove can put it back.
     */
    byte makeMove(Move m)
    {
        byte captured = board[m.to.row][m.to.col];
		board[m.to.row][m.to.col] = board[m.from.row][m.from.col];
		board[m.from.row][m.from.col] = 0;
		return captured;
    }

    public void mergeAscending(Move a[], Move b[], int l, int m, int r)
    {
        int i = l;
		int j = m + 1;
		int k = l;
		while(i <= m && j <= r)
        {
			if(a[i].score <= a[j].score) b[k++] = a[i++];
			else b[k++] = a[j++];
		}
		if(i > m) for(int q = j; q <= r; q++) b[k++] = a[q];
		else for(int q = i; q <= m; q++) b[k++] = a[q];
    }

    public void mergePass(Move a[], Move b[], int s, int n, boolean reverse)
    {
        int i;
        // Merges adjacent runs of length s; a trailing run is merged with its shorter partner if
        // one exists, otherwise copied across unchanged.
        for(i = 0; i <= n - 2 * s; i += 2 * s)
        {
            if(reverse == true) mergeAscending(a, b, i, i + s - 1, i + 2 * s - 1);
            else mergeDescending(a, b, i, i + s - 1, i + 2 * s - 1);
        }

        if(i + s < n)
        {
            if(reverse == true)  mergeAscending(a, b, i, i + s - 1, n - 1);
            else mergeDescending(a, b, i, i + s - 1, n - 1);
        }
        else for(int j = i; j <= n - 1; j++) b[j] = a[j];
    }

    public void mergeSort(Move a[], int n, boolean reverse)
    {
        // Each iteration makes two passes, a into tempMoves and back, doubling s twice. A pass
        // with s >= n only copies, so the result ends in a; for n=5, s runs 1, 2, 4, 8.
        for(int s = 1; s < n; s += s)
        {
            mergePass(a, tempMoves, s, n, reverse);
            s += s;
			mergePass(tempMoves, a, s, n, reverse);
        }
    }

    public void mergeDescending(Move a[], Move b[], int l, int m, int r)
    {
        int i = l;
		int j = m + 1;
		int k = l;
		while(i <= m && j <= r)
        {
			if(a[i].score >= a[j].score) b[k++] = a[i++];
			else b[k++] = a[j++];
		}
        if(i > m) for(int q = j; q <= r; q++) b[k++] = a[q];
        else for(int q = i; q <= m; q++) b[k++] = a[q];
    }

    public void clearHistory()
    {
        for(int i = 0; i < 90; i++)
			for(int j = 0; j < 90; j++)
				history[i][j] = (2 << 16) / 3;
    }

	public byte[][] searchBestMove(byte b[][])
    {
            board = b;
            // rootDepth fixes the parity used by terminalScore and the evaluator and marks the
            // level where bestMove is recorded.
            rootDepth = maxDepth;
            clearHistory();
            alphaBeta(rootDepth, -20000, 20000);
            // Applies the chosen move to the caller's array itself, which is also what is
            // returned.
            makeMove(bestMove);
            return board;
	}

    public void setEvaluator(Evaluator e)
    {
        evaluator = e;
    }

    public void setDepth(int d)
    {
        maxDepth = d;
    }

    void undoMove(Move m, byte s)
    {
        board[m.from.row][m.from.col] = board[m.to.row][m.to.col];
		board[m.to.row][m.to.col] = s;
    }

    /**
     * Fail-hard negamax: children are searched with the window negated and swapped, and the result
     * never drops below the incoming alpha.
     */
    int alphaBeta(int depth, int alpha, int bound)
    {
        int bestIndex = -1;
        byte captured;
        int count;
        int score = terminalScore(board, depth);
        // A missing king ends the line before the depth check, so such positions never reach the
        // static evaluator.
        if(score != 0) return score;
        if(depth <= 0)
        {
            int delta = (rootDepth - depth) % 2;
            return evaluator.evaluate(board, delta == 1);
        }
        else
        {
            int delta = (rootDepth - depth) % 2;
            // Each depth has its own row in generator.moves, so the child's list at depth - 1
            // never overwrites the one iterated here.
            count = generator.generateMoves(board, depth, delta);
            for(int i = 0; i < count; i++)
				generator.moves[depth][i].score = getHistory(generator.moves[depth][i]);
        }
        // reverse false sorts by history weight, highest first, so likely cutoff moves are tried
        // early.
        mergeSort(generator.moves[depth], count, false);
        for(int i = 0; i < count; i++)
        {
            captured = makeMove(generator.moves[depth][i]);
            score = -alphaBeta(depth - 1, -bound, -alpha);
            undoMove(generator.moves[depth][i], captured); 
            if(score > alpha)
            {
                alpha = score;
                if(depth == rootDepth) bestMove = generator.moves[depth][i];
                bestIndex = i;
            }
            if(alpha >= bound)
			{
				bestIndex = i;
				break;
			}
        }
        // Credits the move that caused the cutoff, or else the last move that raised alpha;
        // nothing is credited when no move beat the incoming alpha.
        if(bestIndex != -1) addHistory(generator.moves[depth][bestIndex], depth);
        return alpha;
    }
}
